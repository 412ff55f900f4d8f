// Stand-in for the Niagara runtime's Tags: an entity's tag values by id.
package javax.baja.tag;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import javax.baja.data.BIDataValue;

public final class Tags
{
  public Optional<BIDataValue> get(Id id) { return Optional.ofNullable(map.get(id)); }
  public void set(Id id, BIDataValue value) { map.put(id, value); }
  private final Map<Id, BIDataValue> map = new HashMap<>();
}
