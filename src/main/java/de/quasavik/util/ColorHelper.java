/*
 * Converts java.awt.Color values to "#RRGGBB" or "rgb(r,g,b)" text and parses such text, or a
 * plain decimal or hex integer, back into a Color. getColor picks a parser from the first
 * character and returns null for text it cannot parse as numbers.
 */
package de.quasavik.util;

import java.awt.Color;

public final class ColorHelper
{
   private ColorHelper()
   {
   }

   public static String getHexColorString(Color color)
   {
      if (color == null)
      {
         return null;
      }

      // Prefixing "0" and keeping the last two characters pads each channel to two hex digits: red
      // 10 gives "0a", and 255 gives "0ff", cut to "ff". Color(10, 255, 0) thus becomes "#0AFF00"
      // after uppercasing.
      StringBuffer hexColorString = new StringBuffer("#");

      String red = "0" + Integer.toHexString(color.getRed());
      hexColorString.append(red.substring(red.length() - 2, red.length()));
      String green = "0" + Integer.toHexString(color.getGreen());
      hexColorString.append(green.substring(green.length() - 2, green.length()));
      String blue = "0" + Integer.toHexString(color.getBlue());
      hexColorString.append(blue.substring(blue.length() - 2, blue.length()));

      return hexColorString.toString().toUpperCase();
   }

   public static String getRGBString(Color color)
   {
      if (color == null)
      {
         return null;
      }

      // No spaces are written, e.g. "rgb(10,255,0)", a form that getColorFromRGB reads back.
      StringBuffer rgbString = new StringBuffer("rgb(");
      rgbString.append(Integer.toString(color.getRed()));
      rgbString.append(",");
      rgbString.append(Integer.toString(color.getGreen()));
      rgbString.append(",");
      rgbString.append(Integer.toString(color.getBlue()));
      rgbString.append(")");

      return rgbString.toString();
   }

   public static Color getColor(String colorString)
   {
      if (colorString == null || colorString.length() == 0)
      {
         return null;
      }

      // A "#" prefix, or a case-insensitive "rgb" prefix, returns that parser's result, null
      // included; an 'r' or 'R' without "rgb" leaves the switch and falls through to the numeric
      // attempts below.
      switch (colorString.charAt(0))
      {
      case '#':
         return getColorFromHex(colorString);
      case 'r':
      case 'R':
         if (colorString.toLowerCase().startsWith("rgb"))
         {
            return getColorFromRGB(colorString);
         }
      }

      // Decimal is tried before hex, so "65280" is read as decimal 65280 = 0x00FF00, while "FF00"
      // fails as decimal and is read as hex 0xFF00; Color(int) uses only the low 24 bits.
      try
      {
         int colorValue = Integer.parseInt(colorString);
         return new Color(colorValue);
      }
      catch (NumberFormatException numberFormatException)
      {
      }
      try
      {
         int colorValue = Integer.parseInt(colorString, 16);
         return new Color(colorValue);
      }
      catch (NumberFormatException numberFormatException)
      {
         return null;
      }
   }

   private static Color getColorFromHex(String colorString)
   {

      // Only characters 1 to 6 are read, so anything after the seventh character is ignored:
      // "#0aff00" gives red 10, green 255, blue 0.
      if (colorString.length() < 7)
      {
         return null;
      }

      String r = colorString.substring(1, 3);
      String g = colorString.substring(3, 5);
      String b = colorString.substring(5, 7);

      try
      {
         int red = Integer.parseInt(r, 16);
         int green = Integer.parseInt(g, 16);
         int blue = Integer.parseInt(b, 16);

         return new Color(red, green, blue);
      }
      catch (NumberFormatException numberFormatException)
      {
         return null;
      }
   }

   private static Color getColorFromRGB(String colorString)
   {
      // Ten characters is the shortest full form, "rgb(1,2,3)". The first three characters are
      // skipped because getColor has already matched them, and the text inside the brackets is
      // split at its first two commas, with the rest forming blue.
      if (colorString.length() < 10)
      {
         return null;
      }

      String helpString = colorString.substring(3).trim();
      if (helpString.charAt(0) != '(' || helpString.charAt(helpString.length() - 1) != ')')
      {
            return null;
      }

      helpString = helpString.substring(1, helpString.length() - 1);

      int commaPosition = helpString.indexOf(',');

      if (commaPosition < 1 || commaPosition == helpString.length() - 1)
      {
         return null;
      }
      String r = helpString.substring(0, commaPosition);
      helpString = helpString.substring(commaPosition + 1);

      commaPosition = helpString.indexOf(',');

      if (commaPosition < 1 || commaPosition == helpString.length() - 1)
      {
         return null;
      }

      String g = helpString.substring(0, commaPosition);
      String b = helpString.substring(commaPosition + 1);

      // Integer.parseInt does not trim, so "rgb(1, 2, 3)" returns null; numbers outside 0 to 255
      // reach the Color constructor, which throws IllegalArgumentException that is not caught
      // here.
      try
      {
         int red = Integer.parseInt(r);
         int green = Integer.parseInt(g);
         int blue = Integer.parseInt(b);

         return new Color(red, green, blue);
      }
      catch (NumberFormatException numberFormatException)
      {
         return null;
      }
   }
}
