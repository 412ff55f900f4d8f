/*
 * Checks NeqlUtil.compareValues, which gives a signed order or null when two values have no order,
 * and NeqlUtil.equals, across number, boolean, enum, time, ord and marker values.
 */
package com.tridium.neql;

import static com.tridium.neql.NeqlUtil.compareValues;
import static org.junit.Assert.*;

import javax.baja.naming.BOrd;
import javax.baja.sys.*;

import org.junit.Test;

public class NeqlUtilTest
{
  @Test
  public void comparesAcrossTypes()
  {
    // Numbers compare by value whatever their type, so 2 and 2.0 compare as 0.
    assertEquals(0, (int) compareValues(BInteger.make(2), BDouble.make(2.0)));
    assertTrue(compareValues(BLong.make(5000000000L), BInteger.make(1)) > 0);
    assertTrue(compareValues(BFloat.make(1.5f), BLong.make(2)) < 0);

    assertTrue(NeqlUtil.equals(BBoolean.TRUE, BString.make("true")));
    // "false" orders before true. Text that is not a boolean gives null.
    assertTrue(compareValues(BString.make("false"), BBoolean.TRUE) < 0);
    assertNull(compareValues(BBoolean.TRUE, BString.make("yes")));

    // Ordinal 1 in the range off, on, auto is "on". It equals the text "on" and the number 1, and
    // orders below "auto", which is ordinal 2.
    BDynamicEnum on = BDynamicEnum.make(1, BEnumRange.make("off", "on", "auto"));
    assertTrue(NeqlUtil.equals(on, BString.make("on")));
    assertTrue(NeqlUtil.equals(BInteger.make(1), on));
    assertTrue(compareValues(BString.make("auto"), on) > 0);
    assertNull(compareValues(on, BString.make("bogus")));
    // Enums with different ranges do not compare.
    assertNull(compareValues(on, BDynamicEnum.make(1, BEnumRange.make("a", "b"))));
    // With the NULL range, the ordinal's own text "2" is the match.
    assertTrue(NeqlUtil.equals(BDynamicEnum.make(2, BEnumRange.NULL), BString.make("2")));

    // 08:00 at -04:00 is 12:00Z, so it equals that text and comes after 11:00Z.
    BAbsTime eight = BAbsTime.make("2024-05-01T08:00:00-04:00");
    assertTrue(NeqlUtil.equals(eight, BString.make("2024-05-01T12:00:00Z")));
    assertTrue(compareValues(BString.make("2024-05-01T11:00:00Z"), eight) < 0);
    assertNull(compareValues(eight, BString.make("soon")));
    assertTrue(NeqlUtil.equals(BRelTime.make("60000"), BLong.make(60000)));
    assertTrue(compareValues(BInteger.make(1000), BRelTime.make("2000")) < 0);
    assertTrue(NeqlUtil.equals(BOrd.make("slot:/a"), BString.make("slot:/a")));
    assertTrue(compareValues(BString.make("slot:/a"), BOrd.make("slot:/b")) < 0);
  }

  @Test
  public void equalsOnlyTypes()
  {
    // Markers are equal but have no order, so compareValues gives null.
    assertTrue(NeqlUtil.equals(BMarker.MARKER, BMarker.MARKER));
    assertNull(compareValues(BMarker.MARKER, BMarker.MARKER));
    assertTrue(NeqlUtil.equals(BString.make("marker"), BMarker.MARKER));
    assertFalse(NeqlUtil.equals(BMarker.MARKER, BInteger.make(1)));
    assertTrue(NeqlUtil.equals(BEnumRange.make("a"), BEnumRange.make("a")));
    // Two nulls are equal. Null and a value are not.
    assertTrue(NeqlUtil.equals(null, null));
    assertFalse(NeqlUtil.equals(BMarker.MARKER, null));
  }
}
