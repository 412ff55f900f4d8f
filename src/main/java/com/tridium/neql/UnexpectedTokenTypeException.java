package com.tridium.neql;

/**
 * Thrown when NEQL text holds a token of another type than the parser expects.
 */
public class UnexpectedTokenTypeException extends RuntimeException
{
  public UnexpectedTokenTypeException(int index, int expectedType, int foundType)
  {
    super("Expected token type " + expectedType + " but found type " + foundType + " at index " + index);
  }
}
