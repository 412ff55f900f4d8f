package com.tridium.neql;

/**
 * Thrown when NEQL text holds a symbol where another was expected.
 */
public class UnexpectedSymbolException extends RuntimeException
{
  public UnexpectedSymbolException(int index, String expected, String found)
  {
    super("Expected " + expected + " but found " + found + " at index " + index);
  }
}
