// Stand-in for the Niagara runtime's BIDataValue: a value that a tag can hold.
package javax.baja.data;

import java.io.IOException;

import javax.baja.sys.Type;

public interface BIDataValue
{
  Type getType();
  String encodeToString() throws IOException;
}
