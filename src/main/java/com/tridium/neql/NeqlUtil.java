/*
 * Compares and tests equality of NEQL data values across mixed types (numbers, booleans, dynamic
 * enums, absolute and relative times, ords and strings), and also supplies helpers for namespaces,
 * tag ids, permission checks and reducing evaluation results to one boolean. Both public entry
 * points, equals and compareValues, first ask areEqualsOnlyTypes whether either side is a marker,
 * unit, enum range or time zone; such values are only checked for equality and never ordered.
 * Other pairs dispatch on the left value's type to a compareLeft helper, which converts the right
 * side (often by parsing a string) and returns a signed int, or null when the pair cannot be
 * ordered. Parse failures inside try blocks are logged at FINE and turned into null instead of
 * being thrown.
 */
package com.tridium.neql;

import java.io.IOException;
import java.util.Collection;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.data.BIDataValue;
import javax.baja.naming.BOrd;
import javax.baja.neql.Expression;
import javax.baja.security.BIProtected;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BDouble;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLong;
import javax.baja.sys.BMarker;
import javax.baja.sys.BNumber;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Type;
import javax.baja.tag.Entity;
import javax.baja.tag.Id;
import javax.baja.timezone.BTimeZone;
import javax.baja.units.BUnit;

/**
 * NeqlUtil holds helpers for comparing and evaluating NEQL values.
 */
public final class NeqlUtil
{
  /**
   * The private constructor keeps the class static-only.
   */
  private NeqlUtil()
  {

  }

  /**
   * Returns a namespace from a Context for the Neql evaluation.  Retrieves from
   * the facet with an ID of 'namespace'
   * @param context A Context with a namespace as a facet
   * @return String representation of the namespace or an empty string if the
   * context is null or the facet isn't found
   */
  public static String getNamespaceFromContext(Context context)
  {
    // A facet of any type other than BString makes the cast below throw ClassCastException rather
    // than return an empty string.
    BString namespace = null;
    if(context != null)
    {
      namespace = (BString)context.getFacet("namespace");
    }
    return namespace != null ? namespace.getString() : "";
  }

  /**
   * Both null counts as equal and exactly one null as unequal; other pairs go either through plain
   * equality or through the shared ordering, with an uncomparable pair counting as unequal.
   */
  public static boolean equals(BIDataValue left, BIDataValue right)
  {
    if (left == null && right == null)
    {
      return true;
    }
    else if (left == null || right == null)
    {
      return false;
    }
    else
    {
      final Type leftType = left.getType();
      final Type rightType = right.getType();

      if (areEqualsOnlyTypes(leftType, rightType))
      {
        // Types are compared by identity here and throughout, so only the exact same Type takes
        // the plain equals path.
        if (leftType == rightType)
          return left.equals(right);
        // A string paired with an equals-only type matches when its text equals the other value's
        // encodeToString form; an encoding failure is logged and treated as unequal.
        if (leftType == BString.TYPE)
        {
          try
          {
            final String stringValue1 = ((BString)left).getString();
            final String stringValue2 = right.encodeToString();
            return stringValue1.equals(stringValue2);
          }
          catch (IOException e)
          {
            LOGGER.log(Level.FINE, e, () -> "Error while encoding values to Strings for equality check.");
            return false;
          }
        }
        if (rightType == BString.TYPE)
        {
          try
          {
            final String stringValue1 = left.encodeToString();
            final String stringValue2 = ((BString)right).getString();
            return stringValue1.equals(stringValue2);
          }
          catch (IOException e)
          {
            LOGGER.log(Level.FINE, e, () -> "Error while encoding values to Strings for equality check.");
            return false;
          }
        }
        // Two different equals-only types, neither of them a string, are never equal.
        return false;
      }
      else
      {
        // For example, BInteger 5 and BDouble 5.0 reach compareNumbers, where Double.compare gives
        // 0, so they are equal.
        final Integer result = compareValues(left, leftType, right, rightType);
        return result != null ? result == 0 : false;
      }
    }
  }

  /**
   * Returns null when either side is null, when either side is an equals-only type, or when no
   * helper can order the pair, so callers can tell unordered values apart from a real result.
   */
  public static Integer compareValues(BIDataValue left, BIDataValue right)
  {
    if (left == null || right == null)
    {
      return null;
    }

    final Type leftType = left.getType();
    final Type rightType = right.getType();

    if (areEqualsOnlyTypes(leftType, rightType))
    {
      return null;
    }
    else
    {
      return compareValues(left, leftType, right, rightType);
    }
  }

  /**
   * If either type is one of these, just use "equals" to compare
   *
   * @param leftType BDataValueType
   * @param rightType BDataValueType
   * @return true if equals should be used for comparison
   */
  private static boolean areEqualsOnlyTypes(Type leftType, Type rightType)
  {
    return leftType == BMarker.TYPE || rightType == BMarker.TYPE
      || leftType == BUnit.TYPE || rightType == BUnit.TYPE
      || leftType == BEnumRange.TYPE || rightType == BEnumRange.TYPE
      || leftType == BTimeZone.TYPE || rightType == BTimeZone.TYPE;
  }

  /**
   * Numbers are matched with is(), so any BNumber subtype takes the numeric path; all other left
   * types must match exactly, and an unlisted left type gives null.
   */
  private static Integer compareValues(BIDataValue left, Type leftType, BIDataValue right, Type rightType)
  {
    if (leftType.is(BNumber.TYPE))
    {
      return compareLeftNumber((BNumber)left, leftType, right, rightType);
    }
    else if (leftType == BBoolean.TYPE)
    {
      return compareLeftBoolean((BBoolean)left, right, rightType);
    }
    else if (leftType == BDynamicEnum.TYPE)
    {
      return compareLeftDynamicEnum((BDynamicEnum)left, right, rightType);
    }
    else if (leftType == BAbsTime.TYPE)
    {
      return compareLeftAbsTime((BAbsTime)left, right, rightType);
    }
    else if (leftType == BOrd.TYPE)
    {
      return compareLeftOrd((BOrd)left, right, rightType);
    }
    else if (leftType == BRelTime.TYPE)
    {
      return compareLeftRelTime((BRelTime)left, right, rightType);
    }
    else if (leftType == BString.TYPE)
    {
      return compareLeftString((BString)left, right, rightType);
    }

    return null;
  }

  /**
   * Widens both sides to the widest type present: double if either side is BDouble, else float,
   * else long, else int. For example, BLong 3000000000 against BInteger 1 takes the long branch
   * and gives 1. A BNumber subtype other than these four falls into the int branch.
   */
  public static int compareNumbers(BNumber left, Type leftType, BNumber right, Type rightType)
  {
    int result = 0;
    if (leftType == BDouble.TYPE || rightType == BDouble.TYPE)
    {
      result = Double.compare(left.getDouble(), right.getDouble());
    }
    else if (leftType == BFloat.TYPE || rightType == BFloat.TYPE)
    {
      result = Float.compare(left.getFloat(), right.getFloat());
    }
    else if (leftType == BLong.TYPE || rightType == BLong.TYPE)
    {
      long leftLong = left.getLong();
      long rightLong = right.getLong();
      if (leftLong < rightLong)
      {
        result = -1;
      }
      else if (leftLong > rightLong)
      {
        result = 1;
      }
    }
    else
    {
      int leftInt = left.getInt();
      int rightInt = right.getInt();
      if (leftInt < rightInt)
      {
        result = -1;
      }
      else if (leftInt > rightInt)
      {
        result = 1;
      }
    }
    return result;
  }

  private static Integer compareLeftNumber(BNumber left, Type leftType, BIDataValue right, Type rightType)
  {
    // Number against dynamic enum is ordered only when the left side is BInteger or BLong,
    // comparing getInt with the enum ordinal; a float or double left side falls through to null.
    if (rightType.is(BNumber.TYPE)) // both sides are numbers
    {
      return compareNumbers(left, leftType, (BNumber)right, rightType);
    }
    else if (rightType == BDynamicEnum.TYPE)
    {
      if (leftType == BInteger.TYPE || leftType == BLong.TYPE)
      {
        return Integer.compare(left.getInt(),((BEnum)right).getOrdinal());
      }
    }
    else if (rightType == BRelTime.TYPE)
    {
      // The number is read as milliseconds, so 1000 against a one-second BRelTime compares as 0.
      return Long.compare(left.getLong(),((BRelTime)right).getMillis());
    }

    return null;
  }

  private static Integer compareLeftBoolean(BBoolean left, BIDataValue right, Type rightType)
  {
    // Against a string, only the exact lowercase texts "true" and "false" are recognised; "TRUE"
    // or "yes" gives null.
    if (rightType == BBoolean.TYPE)
    {
      return left.compareTo(right);
    }
    else if (rightType == BString.TYPE)
    {
      String rightString = ((BString)right).getString();
      switch (rightString)
      {
        case "true":
          return left.compareTo(BBoolean.TRUE);
        case "false":
          return left.compareTo(BBoolean.FALSE);
        default:
          break;
      }
    }

    return null;
  }

  /**
   * With the NULL range the tag must be a decimal integer, so "3" gives ordinal 3 and "on" throws
   * NumberFormatException; otherwise the tag is looked up in the range. Callers catch any
   * exception thrown here.
   */
  private static int getOrdinal(String tag, BEnumRange enumRange)
  {
    int ordinal;
    if (enumRange == BEnumRange.NULL)
    {
      ordinal = Integer.parseInt(tag);
    }
    else
    {
      ordinal  = enumRange.tagToOrdinal(tag);
    }

    return ordinal;
  }

  private static Integer compareLeftDynamicEnum(BDynamicEnum left, BIDataValue right, Type rightType)
  {
    // An integer or long right side is compared with getInt against the left ordinal.
    if (rightType == BInteger.TYPE || rightType == BLong.TYPE)
    {
      return Integer.compare(left.getOrdinal(), ((BNumber)right).getInt());
    }
    else if (rightType == BDynamicEnum.TYPE)
    {
      BDynamicEnum rightEnum = (BDynamicEnum)right;
      // Two dynamic enums are ordered only when their ranges are equal; different ranges give
      // null.
      if (left.getRange().equals(rightEnum.getRange()))
      {
        return left.compareTo(rightEnum);
      }
    }
    else if (rightType == BString.TYPE)
    {
      // The string is resolved as a tag or number against the left enum's own range.
      String rightTag = ((BString)right).getString();
      try
      {
        int rightOrdinal = getOrdinal(rightTag, left.getRange());
        return Integer.compare(left.getOrdinal(), rightOrdinal);
      }
      catch (Exception e)
      {
        LOGGER.log(Level.FINE, e, () -> "Error converting right string " + rightTag +
          " to ordinal to compare with left dynamic enum " + left);
        return null;
      }
    }

    return null;
  }

  private static Integer compareLeftAbsTime(BAbsTime left, BIDataValue right, Type rightType)
  {
    // A string right side is parsed with BAbsTime.make; if parsing fails the pair is logged and
    // left unordered.
    if (rightType == BAbsTime.TYPE)
    {
      return left.compareTo(right);
    }
    else if (rightType == BString.TYPE)
    {
      String rightString = ((BString)right).getString();
      try
      {
        return left.compareTo(BAbsTime.make(rightString));
      }
      catch(Exception e)
      {
        LOGGER.log(Level.FINE, e, () -> "Error converting right string " + rightString +
          " to AbsTime to compare with left AbsTime");
        return null;
      }
    }

    return null;
  }

  private static Integer compareLeftOrd(BOrd left, BIDataValue right, Type rightType)
  {
    if (rightType == BOrd.TYPE)
    {
      return left.compareTo(right);
    }
    else if (rightType == BString.TYPE)
    {
      // Unlike the time branches, this conversion sits outside any try, so an exception from
      // BOrd.make reaches the caller.
      return left.compareTo(BOrd.make(((BString)right).getString()));
    }

    return null;
  }

  private static Integer compareLeftRelTime(BRelTime left, BIDataValue right, Type rightType)
  {
    if (rightType == BRelTime.TYPE)
    {
      return left.compareTo(right);
    }
    else if (rightType.is(BNumber.TYPE))
    {
      // This mirrors compareLeftNumber: the number is read as milliseconds through getLong.
      return Long.compare(left.getMillis(), ((BNumber)right).getLong());
    }
    else if (rightType == BString.TYPE)
    {
      String rightString = ((BString)right).getString();
      try
      {
        return left.compareTo(BRelTime.make(rightString));
      }
      catch(Exception e)
      {
        LOGGER.log(Level.FINE, e, () -> "Error converting right string " + rightString +
          " to RelTime to compare with left RelTime");
        return null;
      }
    }

    return null;
  }

  /**
   * Each branch converts the string to the right side's type and keeps the left-then-right order,
   * so the sign still means left compared with right. A number right side has no branch and gives
   * null.
   */
  private static Integer compareLeftString(BString left, BIDataValue right, Type rightType)
  {
    if (rightType == BString.TYPE)
    {
      return left.compareTo(right);
    }

    String leftString = left.getString();
    if (rightType == BBoolean.TYPE)
    {
      switch (leftString)
      {
        case "true":
          // For example, "true" against BBoolean false evaluates TRUE.compareTo(FALSE).
          return BBoolean.TRUE.compareTo(right);
        case "false":
          return BBoolean.FALSE.compareTo(right);
        default:
          break;
      }
    }
    else if (rightType == BOrd.TYPE)
    {
      return BOrd.make(leftString).compareTo(right);
    }
    else if (rightType == BDynamicEnum.TYPE)
    {
      try
      {
        BDynamicEnum rightEnum = (BDynamicEnum)right;
        // The string is resolved against the right enum's range, mirroring compareLeftDynamicEnum.
        int leftOrdinal = getOrdinal(leftString, rightEnum.getRange());
        return Integer.compare(leftOrdinal, rightEnum.getOrdinal());
      }
      catch (Exception e)
      {
        LOGGER.log(Level.FINE, e, () -> "Error converting left string " + leftString +
          " to ordinal to compare with right dynamic enum " + right);
        return null;
      }
    }
    else if (rightType == BAbsTime.TYPE)
    {
      try
      {
        return BAbsTime.make(leftString).compareTo(right);
      }
      catch(Exception e)
      {
        LOGGER.log(Level.FINE, e, () -> "Error converting left string " + leftString +
          " to AbsTime to compare with right AbsTime");
        return null;
      }
    }
    else if (rightType == BRelTime.TYPE)
    {
      try
      {
        return BRelTime.make(leftString).compareTo(right);
      }
      catch (Exception e)
      {
        LOGGER.log(Level.FINE, e, () -> "Error converting left string " + leftString +
          " to RelTime to compare with right RelTime");
        return null;
      }
    }

    return null;
  }

  /**
   * Returns SINGLE_TRUE as soon as it meets a true BBoolean or any element that is not a BBoolean,
   * null included. It returns SINGLE_FALSE only for an empty collection or one holding just false
   * values; for example, [false, "x"] yields SINGLE_TRUE.
   */
  public static Collection<BBoolean> searchForSingleLogicalBoolean(final Collection<Object> evaluations)
  {
    for (Object val : evaluations )
    {
      if(val instanceof BBoolean)
      {
        BBoolean boolVal = (BBoolean) val;
        if(boolVal.getBoolean())
        {
          return Expression.SINGLE_TRUE;
        }
      }
      else
      {
        return Expression.SINGLE_TRUE;
      }
    }
    return Expression.SINGLE_FALSE;
  }

  public static Id getExpressionId(final String key, final String namespace, final Context context)
  {
    // A null key throws NullPointerException before any namespace lookup.
    Objects.requireNonNull(key);

    String namespaceToUse = namespace;
    // An explicit non-empty namespace wins; otherwise the context's "namespace" facet is used, and
    // an empty namespace results when the context is null or has no such facet.
    if (namespaceToUse == null || namespaceToUse.isEmpty())
    {
      namespaceToUse = context != null ? getNamespaceFromContext(context) : "";
    }

    return Id.newId(namespaceToUse, key);
  }

  public static boolean hasPermission(final Entity entity, final Context context)
  {
    // An entity that is not BIProtected always passes; a protected one passes only if its
    // permissions in this context include operator read.
    return !(entity instanceof BIProtected) ||
      ((BIProtected)entity).getPermissions(context).hasOperatorRead();
  }

  /**
   * All FINE-level conversion failures in this class are logged to this shared "neql" logger.
   */
  private static final Logger LOGGER = Logger.getLogger("neql");
}
