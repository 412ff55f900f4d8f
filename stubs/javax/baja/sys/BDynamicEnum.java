// Stand-in for the Niagara runtime's BDynamicEnum: an ordinal within a range, ordered by ordinal.
package javax.baja.sys;

public final class BDynamicEnum extends BEnum
{
  public static final Type TYPE = new Type(null);
  public static BDynamicEnum make(int ordinal, BEnumRange range) { return new BDynamicEnum(ordinal, range); }
  private BDynamicEnum(int ordinal, BEnumRange range) { super(TYPE, ordinal); this.range = range; }
  public BEnumRange getRange() { return range; }
  public boolean equals(Object o) { return super.equals(o) && range.equals(((BDynamicEnum) o).range); }
  private final BEnumRange range;
}
