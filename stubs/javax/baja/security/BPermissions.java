// Stand-in for the Niagara runtime's BPermissions: only whether operators may read.
package javax.baja.security;

public final class BPermissions
{
  public static BPermissions make(boolean operatorRead) { return new BPermissions(operatorRead); }
  private BPermissions(boolean operatorRead) { this.operatorRead = operatorRead; }
  public boolean hasOperatorRead() { return operatorRead; }
  private final boolean operatorRead;
}
