/*
 * A small static logging facade: each level method checks its public flag and passes the message
 * to one shared Logger. The Logger prefixes the time elapsed since it was created and a level tag,
 * then prints to standard output. The flags are public and computed once from level when the class
 * loads, so assigning them is the way to turn a level on or off.
 */
package com.esotericsoftware.minlog;

import java.util.Date;

public final class Log
{
  /**
   * Default level 3 enables info, warn and error; debug and trace stay off.
   */
  private static int level = 3;
  // Per-level enabled flags: 5 error, 4 warn, 3 info, 2 debug, 1 trace.
  public static boolean ERROR = true;
  public static boolean WARN = level <= 4;
  public static boolean INFO = level <= 3;
  public static boolean DEBUG = level <= 2;
  public static boolean TRACE = level <= 1;
  /**
   * One Logger for the whole process, so every timestamp counts from the same start.
   */
  private static Logger logger = new Logger();
  
  /**
   * Warn-level message without a category, dropped when warn output is off.
   */
  public static void warn(String message)
  {
    if (WARN) {
      logger.log(4, null, message);
    }
  }
  
  public static void warn(String category, String message)
  {
    if (WARN) {
      logger.log(4, category, message);
    }
  }
  
  public static void debug(String message)
  {
    if (DEBUG) {
      logger.log(2, null, message);
    }
  }
  
  public static void debug(String category, String message)
  {
    if (DEBUG) {
      logger.log(2, category, message);
    }
  }
  
  /**
   * Trace has only a category form; pass null for no category.
   */
  public static void trace(String category, String message)
  {
    if (TRACE) {
      logger.log(1, category, message);
    }
  }
  
  /**
   * Holds the creation time that every timestamp is measured from.
   */
  public static final class Logger
  {
    private long firstLogTime = new Date().getTime();
    
    // Prints "mm:ss LEVEL: [category] message" with the time elapsed since creation.
    public final void log(int logLevel, String category, String message)
    {
      // Initial capacity only; a longer message grows the buffer.
      StringBuilder builder = new StringBuilder(256);
      long elapsed = new Date().getTime() - firstLogTime;
      // Minutes are not wrapped, so runs past 99 minutes print three digits.
      long minutes = elapsed / 60000L;
      // Example: 125000 ms elapsed gives minutes 2 and seconds 5, printed "02:05".
      long seconds = elapsed / 1000L % 60L;
      if (minutes <= 9L) {
        builder.append('0');
      }
      builder.append(minutes);
      builder.append(':');
      if (seconds <= 9L) {
        builder.append('0');
      }
      builder.append(seconds);
      switch (logLevel)
      {
      case 1: 
        builder.append(" TRACE: ");
        break;
      case 2: 
        builder.append(" DEBUG: ");
        break;
      case 3: 
        // INFO and WARN get an extra leading space so that every tag is eight characters wide and
        // messages line up.
        builder.append("  INFO: ");
        break;
      case 4: 
        builder.append("  WARN: ");
        break;
      case 5: 
        builder.append(" ERROR: ");
        break;
      // An unknown level adds no tag, and the category or message follows the time directly.
      default: 
        break;
      }
      if (category != null)
      {
        builder.append('[');
        builder.append(category);
        builder.append("] ");
      }
      String line = builder.append(message).toString();
      // Every level, error included, goes to standard output.
      System.out.println(line);
    }
  }
}
