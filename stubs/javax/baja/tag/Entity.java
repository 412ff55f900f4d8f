// Stand-in for the Niagara runtime's Entity: something with tags and relations.
package javax.baja.tag;

public interface Entity
{
  Tags tags();
  Relations relations();
}
