// Stand-in for the Niagara runtime's BIProtected: an object guarded by permissions.
package javax.baja.security;

import javax.baja.sys.Context;

public interface BIProtected
{
  BPermissions getPermissions(Context cx);
}
