/*
 * Lazily created singleton that returns the current account id by delegating to the profile
 * service manager singleton.
 */
package app.protocol;

public class AccountProfileAccess
{
  public static AccountProfileAccess getInstance()
  {
    return Holder.instance;
  }

  public long getAccountId()
  {
    return AccountProfileServiceManager.getInstance().getAccountId();
  }

  private AccountProfileAccess() {}

  private static class Holder
  {
    public static AccountProfileAccess instance = new AccountProfileAccess();
  }
}
