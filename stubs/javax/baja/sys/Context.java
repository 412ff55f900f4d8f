// Stand-in for the Niagara runtime's Context: the facets a call runs under.
package javax.baja.sys;

public interface Context
{
  /** The facet of that name, or null when absent. */
  Object getFacet(String name);
}
