package selbeno;

/**
 * The profile store of the software list, as AppConfig hands it out. ProfileStoreHolder keeps it
 * for the process; no member of it is called yet.
 */
public class SoftListProfileService {
}
