// Stand-in for the Niagara runtime's BComponent: an entity holding its tags, relations and permissions (readable unless set otherwise).
package javax.baja.sys;

import javax.baja.security.BIProtected;
import javax.baja.security.BPermissions;
import javax.baja.tag.Entity;
import javax.baja.tag.Relations;
import javax.baja.tag.Tags;

public class BComponent implements Entity, BIProtected
{
  public Tags tags() { return tags; }
  public Relations relations() { return relations; }
  public BPermissions getPermissions(Context cx) { return permissions; }
  public void setPermissions(BPermissions permissions) { this.permissions = permissions; }
  private final Tags tags = new Tags();
  private final Relations relations = new Relations(this);
  private BPermissions permissions = BPermissions.make(true);
}
