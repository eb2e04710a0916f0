package selbeno;

/**
 * The profile module's manager, as AppConfig hands it out. ProfileManagerHolder keeps it for the
 * process; no member of it is called yet.
 */
public class ProfileManager {
}
