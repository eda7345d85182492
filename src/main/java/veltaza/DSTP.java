/*
 * Constants for a dictionary server protocol: field delimiters, connection defaults, one-byte
 * status codes, command names, user levels, tool kinds and platform ids. Every member is a static
 * final compile-time constant, so the class holds no state and needs no instance.
 */
package veltaza;

/**
 Dictionary server protocol constants.
 */
class DSTP
{
  /**
   * Both delimiters are char values, 127 and 0, which lie outside the printable characters.
   */
  public static final char SEPARATOR = 127;
  public static final char END = 0;

  /**
   * These defaults are plain ints, and no unit is fixed for them here.
   */
  public static final int DEFAULT_PORT = 1099;
  public static final int VERSION = 11;
  public static final int DEFAULT_TIMEOUT = 5000;

  /**
   * Status codes run consecutively from 0 to 16 with OK at 0, so each fits in one byte.
   */
  public static final byte OK = 0;
  public static final byte READ_ONLY = 1;
  public static final byte NOT_FOUND = 2;
  public static final byte ERROR = 3;
  public static final byte INVALID_USERID = 4;
  public static final byte ACCESS_ERROR = 5;
  public static final byte TOO_MANY_CONNECTIONS = 6;
  public static final byte NOT_ENOUGH_MEMORY = 7;
  public static final byte LOCKED = 8;
  public static final byte ALREADY_EXISTS = 9;
  public static final byte EXPIRED = 10;
  public static final byte INVALID_PARAMETER = 11;
  public static final byte NOT_SUPPORTED = 12;
  public static final byte INVALID_COMMAND = 13;
  public static final byte INVALID_VERSION = 14;
  public static final byte INVALID_LOCALE_CODING = 15;
  public static final byte TIMEOUT = 16;

  /**
   * Command names are upper-case compile-time strings, so they can serve as switch case labels.
   */
  public static final String LOGIN = "LOGIN";
  public static final String LOGOUT = "LOGOUT";
  public static final String OPEN = "OPEN";
  public static final String CLOSE = "CLOSE";
  public static final String TRANSLATE = "TRANSLATE";
  public static final String CONTEXT = "CONTEXT";
  public static final String GET = "GET";
  public static final String SET = "SET";
  public static final String LANGUAGE = "LANGUAGE";
  public static final String LANGUAGECOUNT = "LANGUAGECOUNT";
  public static final String LANGUAGEDATA = "LANGUAGEDATA";
  public static final String TRANSLATIONCOUNT = "TRANSLATIONCOUNT";

  /**
   * User levels count up from USER_NONE at 0 to USER_MASTER at 3.
   */
  public static final byte USER_NONE = 0;
  public static final byte USER_USER = 1;
  public static final byte USER_AUTHOR = 2;
  public static final byte USER_MASTER = 3;

  /**
   * Tool kinds start at UNKNOWN, 0, so a zero byte stands for the unknown kind.
   */
  public static final byte UNKNOWN = 0;
  public static final byte LM = 1;
  public static final byte PM = 2;
  public static final byte DELPHI = 3;
  public static final byte CBUILDER = 4;
  public static final byte JAVA = 5;
  public static final byte VB = 6;
  public static final byte WFC = 7;

  public static final byte OS_WINDOWS = 0;
  public static final byte OS_JAVA = 1;
  public static final byte OS_LINUX = 1;
}
