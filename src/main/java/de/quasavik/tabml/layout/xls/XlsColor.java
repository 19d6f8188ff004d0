/*
 * Maps upper-case "#RRGGBB" strings to a fixed set of named colours, each holding a short index,
 * an RGB triplet and its hex string. Every named colour is a nested subclass that keeps these
 * three values in public static final fields and overrides the three getters to return them. The
 * base-class getters answer with BLACK's values. getTripletHash builds a fresh Hashtable from each
 * colour's hex string to a new instance of its class, so a caller looks a colour up by hex string
 * and then asks the instance for its index or triplet. Apart from the static fields nothing is
 * shared, and no call order is required.
 */
package de.quasavik.tabml.layout.xls;

import java.util.Hashtable;

public class XlsColor
{

    /**
     * Builds a new table on every call, with 40 entries, one per nested colour class, each keyed
     * by that class's own hexString; nothing is cached, so a caller that looks up often should
     * keep the result. Lookup uses exact String equality: get("#FF0000") yields a RED, while
     * get("#ff0000"), get("FF0000") or get("red") yields null, and get(null) throws
     * NullPointerException as Hashtable does. The capacity of 50 is only an initial sizing hint
     * for the 40 entries.
     */
    public static final Hashtable<String, XlsColor> getTripletHash()
    {
        Hashtable<String, XlsColor> tripHash = new Hashtable<String, XlsColor>(50);
        // The order of these puts affects neither lookup nor iteration, since Hashtable keeps no
        // insertion order; each value is a distinct new instance, so two calls never share colour
        // objects.
        tripHash.put("#000000", new XlsColor.BLACK());
        tripHash.put("#993300", new XlsColor.BROWN());
        tripHash.put("#333300", new XlsColor.OLIVE_GREEN());
        tripHash.put("#003300", new XlsColor.DARK_GREEN());
        tripHash.put("#003366", new XlsColor.DARK_TEAL());
        tripHash.put("#000080", new XlsColor.DARK_BLUE());
        tripHash.put("#333399", new XlsColor.INDIGO());
        tripHash.put("#333333", new XlsColor.GREY_80_PERCENT());
        tripHash.put("#800000", new XlsColor.DARK_RED());
        tripHash.put("#FF6600", new XlsColor.ORANGE());
        tripHash.put("#808000", new XlsColor.DARK_YELLOW());
        tripHash.put("#008000", new XlsColor.GREEN());
        tripHash.put("#008080", new XlsColor.TEAL());
        tripHash.put("#0000FF", new XlsColor.BLUE());
        tripHash.put("#666699", new XlsColor.BLUE_GREY());
        tripHash.put("#808080", new XlsColor.GREY_50_PERCENT());
        tripHash.put("#FF0000", new XlsColor.RED());
        tripHash.put("#FF9900", new XlsColor.LIGHT_ORANGE());
        tripHash.put("#99CC00", new XlsColor.LIME());
        tripHash.put("#339966", new XlsColor.SEA_GREEN());
        tripHash.put("#33CCCC", new XlsColor.AQUA());
        tripHash.put("#3366FF", new XlsColor.LIGHT_BLUE());
        tripHash.put("#800080", new XlsColor.VIOLET());
        tripHash.put("#969696", new XlsColor.GREY_40_PERCENT());
        tripHash.put("#FF00FF", new XlsColor.PINK());
        tripHash.put("#FFCC00", new XlsColor.GOLD());
        tripHash.put("#FFFF00", new XlsColor.YELLOW());
        tripHash.put("#00FF00", new XlsColor.BRIGHT_GREEN());
        tripHash.put("#00FFFF", new XlsColor.TURQUOISE());
        tripHash.put("#00CCFF", new XlsColor.SKY_BLUE());
        tripHash.put("#993366", new XlsColor.PLUM());
        tripHash.put("#C0C0C0", new XlsColor.GREY_25_PERCENT());
        tripHash.put("#FF99CC", new XlsColor.ROSE());
        tripHash.put("#FFFF99", new XlsColor.LIGHT_YELLOW());
        tripHash.put("#CCFFCC", new XlsColor.LIGHT_GREEN());
        tripHash.put("#CCFFFF", new XlsColor.LIGHT_TURQUOISE());
        tripHash.put("#99CCFF", new XlsColor.PALE_BLUE());
        tripHash.put("#CC99FF", new XlsColor.LAVENDER());
        tripHash.put("#FFFFFF", new XlsColor.WHITE());
        tripHash.put("#FFCC99", new XlsColor.TAN());
        return tripHash;
    }

    /**
     * Fallback for an XlsColor built directly rather than through a subclass: it reports BLACK's
     * index 0x8; every nested colour class overrides this.
     */
    public short getIndex()
    {
        return BLACK.index;
    }

    /**
     * Returns BLACK's static {0, 0, 0} array itself, not a copy, and BLACK.getTriplet returns the
     * same array, so a write into its elements changes black for every caller.
     */
    public short[] getTriplet()
    {
        return BLACK.triplet;
    }

    /**
     * Gives "#000000" for a plain XlsColor, in line with the two getters above, so a base instance
     * reports black's index, triplet and hex string consistently.
     */
    public String getHexString()
    {
        return BLACK.hexString;
    }

    private final static int PALETTE_SIZE = 50;

    /**
     * Index 0x9 is 9, one above BLACK; across all 40 nested classes the indexes are distinct and
     * fall in 0x8–0x17 and 0x28–0x3F, none in 0x18–0x27.
     */
    public final static class WHITE extends XlsColor
    {
        /**
         * In each colour class these three fields agree: each triplet element is the decimal value
         * of one hex pair, here FF, FF, FF giving 255 three times.
         */
        public final static short index = (short) 0x9;
        public final static short[] triplet = {255, 255, 255};
        public final static String hexString = "#FFFFFF";

        public WHITE()
        {
            super();
        }

        public short getIndex()
        {
            return index;
        }

        public short[] getTriplet()
        {
            return triplet;
        }

        public String getHexString()
        {
            return hexString;
        }
    }

    /**
     * "#CC99FF" splits into CC, 99, FF, giving the triplet 204, 153, 255; the index 0x2E is 46.
     */
    public final static class LAVENDER extends XlsColor
    {
        public final static short index = (short) 0x2E;
        public final static short[] triplet = {204, 153, 255};
        public final static String hexString = "#CC99FF";

        public LAVENDER()
        {
            super();
        }

        public short getIndex()
        {
            return index;
        }

        public short[] getTriplet()
        {
            return triplet;
        }

        public String getHexString()
        {
            return hexString;
        }
    }

    /**
     * "#99CCFF" gives 153, 204, 255, the same components as LAVENDER with the first two swapped;
     * index 0x2C is 44.
     */
    public final static class PALE_BLUE extends XlsColor
    {
        public final static short index = (short) 0x2C;
        public final static short[] triplet = {153, 204, 255};
        public final static String hexString = "#99CCFF";

        public PALE_BLUE()
        {
            super();
        }

        public short getIndex()
        {
            return index;
        }

        public short[] getTriplet()
        {
            return triplet;
        }

        public String getHexString()
        {
            return hexString;
        }
    }

    /**
     * "#CCFFFF" gives 204, 255, 255; index 0x29 is 41.
     */
    public final static class LIGHT_TURQUOISE extends XlsColor
    {
        public final static short index = (short) 0x29;
        public final static short[] triplet = {204, 255, 255};
        public final static String hexString = "#CCFFFF";

        public LIGHT_TURQUOISE()
        {
            super();
        }

        public short getIndex()
        {
            return index;
        }

        public short[] getTriplet()
        {
            return triplet;
        }

        public String getHexString()
        {
            return hexString;
        }
    }

    /**
     * "#CCFFCC" gives 204, 255, 204; index 0x2A is 42, directly after LIGHT_TURQUOISE.
     */
    public final static class LIGHT_GREEN extends XlsColor
    {
        public final static short index = (short) 0x2A;
        public final static short[] triplet = {204, 255, 204};
        public final static String hexString = "#CCFFCC";

        public LIGHT_GREEN()
        {
            super();
        }

        public short getIndex()
        {
            return index;
        }

        public short[] getTriplet()
        {
            return triplet;
        }

        public String getHexString()
        {
            return hexString;
        }
    }

    /**
     * "#FFFF99" gives 255, 255, 153; index 0x2B is 43.
     */
    public final static class LIGHT_YELLOW extends XlsColor
    {
        public final static short index = (short) 0x2B;
        public final static short[] triplet = {255, 255, 153};
        public final static String hexString = "#FFFF99";

        public LIGHT_YELLOW()
        {
            super();
        }

        public short getIndex()
        {
            return index;
        }

        public short[] getTriplet()
        {
            return triplet;
        }

        public String getHexString()
        {
            return hexString;
        }
    }

    /**
     * "#FFCC99" gives 255, 204, 153; the index literal 0x2f uses a lower-case digit but is the
     * same value as 0x2F, 47.
     */
    public final static class TAN extends XlsColor
    {
        public final static short index = (short) 0x2f;
        public final static short[] triplet = {255, 204, 153};
        public final static String hexString = "#FFCC99";

        public TAN()
        {
            super();
        }

        public short getIndex()
        {
            return index;
        }

        public short[] getTriplet()
        {
            return triplet;
        }

        public String getHexString()
        {
            return hexString;
        }
    }

    /**
     * "#FF99CC" gives 255, 153, 204; index 0x2D is 45.
     */
    public final static class ROSE extends XlsColor
    {
        public final static short index = (short) 0x2D;
        public final static short[] triplet = {255, 153, 204};
        public final static String hexString = "#FF99CC";

        public ROSE()
        {
            super();
        }

        public short getIndex()
        {
            return index;
        }

        public short[] getTriplet()
        {
            return triplet;
        }

        public String getHexString()
        {
            return hexString;
        }
    }

    /**
     * "#C0C0C0" gives 192 in all three components, as C0 is 192; index 0x16 is 22.
     */
    public final static class GREY_25_PERCENT extends XlsColor
    {
        public final static short index = (short) 0x16;
        public final static short[] triplet = {192, 192, 192};
        public final static String hexString = "#C0C0C0";

        public GREY_25_PERCENT()
        {
            super();
        }

        public short getIndex()
        {
            return index;
        }

        public short[] getTriplet()
        {
            return triplet;
        }

        public String getHexString()
        {
            return hexString;
        }
    }

    /**
     * "#993366" gives 153, 51, 102; index 0x3D is 61.
     */
    public final static class PLUM extends XlsColor
    {
        public final static short index = (short) 0x3D;
        public final static short[] triplet = {153, 51, 102};
        public final static String hexString = "#993366";

        public PLUM()
        {
            super();
        }

        public short getIndex()
        {
            return index;
        }

        public short[] getTriplet()
        {
            return triplet;
        }

        public String getHexString()
        {
            return hexString;
        }
    }

    /**
     * "#00CCFF" gives 0, 204, 255; index 0x28 is 40, the lowest of the upper index block.
     */
    public final static class SKY_BLUE extends XlsColor
    {
        public final static short index = (short) 0x28;
        public final static short[] triplet = {0, 204, 255};
        public final static String hexString = "#00CCFF";

        public SKY_BLUE()
        {
            super();
        }

        public short getIndex()
        {
            return index;
        }

        public short[] getTriplet()
        {
            return triplet;
        }

        public String getHexString()
        {
            return hexString;
        }
    }

    /**
     * "#00FFFF" gives 0, 255, 255; index 0xf is 15.
     */
    public final static class TURQUOISE extends XlsColor
    {
        public final static short index = (short) 0xf;
        public final static short[] triplet = {0, 255, 255};
        public final static String hexString = "#00FFFF";

        public TURQUOISE()
        {
            super();
        }

        public short getIndex()
        {
            return index;
        }

        public short[] getTriplet()
        {
            return triplet;
        }

        public String getHexString()
        {
            return hexString;
        }
    }

    /**
     * "#00FF00" gives 0, 255, 0; index 0xB is 11. The getters are declared in another order than
     * in the other classes, which has no effect on behaviour.
     */
    public final static class BRIGHT_GREEN extends XlsColor
    {
        public final static short index = (short) 0xB;
        public final static short[] triplet = {0, 255, 0};
        public final static String hexString = "#00FF00";

        public BRIGHT_GREEN()
        {
            super();
        }

        public short getIndex()
        {
            return index;
        }

        public String getHexString()
        {
            return hexString;
        }

        public short[] getTriplet()
        {
            return triplet;
        }
    }

    /**
     * "#FFFF00" gives 255, 255, 0; index 0xd is 13.
     */
    public final static class YELLOW extends XlsColor
    {
        public final static short index = (short) 0xd;
        public final static short[] triplet = {255, 255, 0};
        public final static String hexString = "#FFFF00";

        public YELLOW()
        {
            super();
        }

        public short getIndex()
        {
            return index;
        }

        public short[] getTriplet()
        {
            return triplet;
        }

        public String getHexString()
        {
            return hexString;
        }
    }

    /**
     * "#FFCC00" gives 255, 204, 0; index 0x33 is 51.
     */
    public final static class GOLD extends XlsColor
    {
        public final static short index = (short) 0x33;
        public final static short[] triplet = {255, 204, 0};
        public final static String hexString = "#FFCC00";

        public GOLD()
        {
            super();
        }

        public short getIndex()
        {
            return index;
        }

        public short[] getTriplet()
        {
            return triplet;
        }

        public String getHexString()
        {
            return hexString;
        }
    }

    /**
     * "#FF00FF" gives 255, 0, 255; index 0xe is 14.
     */
    public final static class PINK extends XlsColor
    {
        public final static short index = (short) 0xe;
        public final static short[] triplet = {255, 0, 255};
        public final static String hexString = "#FF00FF";

        public PINK()
        {
            super();
        }

        public short getIndex()
        {
            return index;
        }

        public short[] getTriplet()
        {
            return triplet;
        }

        public String getHexString()
        {
            return hexString;
        }
    }

    /**
     * "#969696" gives 150 in each component, since 0x96 is 150; index 0x37 is 55.
     */
    public final static class GREY_40_PERCENT extends XlsColor
    {
        public final static short index = (short) 0x37;
        public final static short[] triplet = {150, 150, 150};
        public final static String hexString = "#969696";

        public GREY_40_PERCENT()
        {
            super();
        }

        public short getIndex()
        {
            return index;
        }

        public short[] getTriplet()
        {
            return triplet;
        }

        public String getHexString()
        {
            return hexString;
        }
    }

    /**
     * "#800080" gives 128, 0, 128, as 0x80 is 128; index 0x14 is 20.
     */
    public final static class VIOLET extends XlsColor
    {
        public final static short index = (short) 0x14;
        public final static short[] triplet = {128, 0, 128};
        public final static String hexString = "#800080";

        public VIOLET()
        {
            super();
        }

        public short getIndex()
        {
            return index;
        }

        public short[] getTriplet()
        {
            return triplet;
        }

        public String getHexString()
        {
            return hexString;
        }
    }

    /**
     * "#3366FF" gives 51, 102, 255; index 0x30 is 48.
     */
    public final static class LIGHT_BLUE extends XlsColor
    {
        public final static short index = (short) 0x30;
        public final static short[] triplet = {51, 102, 255};
        public final static String hexString = "#3366FF";

        public LIGHT_BLUE()
        {
            super();
        }

        public short getIndex()
        {
            return index;
        }

        public short[] getTriplet()
        {
            return triplet;
        }

        public String getHexString()
        {
            return hexString;
        }
    }

    /**
     * "#33CCCC" gives 51, 204, 204; index 0x31 is 49.
     */
    public final static class AQUA extends XlsColor
    {
        public final static short index = (short) 0x31;
        public final static short[] triplet = {51, 204, 204};
        public final static String hexString = "#33CCCC";

        public AQUA()
        {
            super();
        }

        public short getIndex()
        {
            return index;
        }

        public short[] getTriplet()
        {
            return triplet;
        }

        public String getHexString()
        {
            return hexString;
        }
    }

    /**
     * "#339966" gives 51, 153, 102; index 0x39 is 57.
     */
    public final static class SEA_GREEN extends XlsColor
    {
        public final static short index = (short) 0x39;
        public final static short[] triplet = {51, 153, 102};
        public final static String hexString = "#339966";

        public SEA_GREEN()
        {
            super();
        }

        public short getIndex()
        {
            return index;
        }

        public short[] getTriplet()
        {
            return triplet;
        }

        public String getHexString()
        {
            return hexString;
        }
    }

    /**
     * "#99CC00" gives 153, 204, 0; index 0x32 is 50.
     */
    public final static class LIME extends XlsColor
    {
        public final static short index = (short) 0x32;
        public final static short[] triplet = {153, 204, 0};
        public final static String hexString = "#99CC00";

        public LIME()
        {
            super();
        }

        public short getIndex()
        {
            return index;
        }

        public short[] getTriplet()
        {
            return triplet;
        }

        public String getHexString()
        {
            return hexString;
        }
    }

    /**
     * "#FF9900" gives 255, 153, 0; index 0x34 is 52.
     */
    public final static class LIGHT_ORANGE extends XlsColor
    {
        public final static short index = (short) 0x34;
        public final static short[] triplet = {255, 153, 0};
        public final static String hexString = "#FF9900";

        public LIGHT_ORANGE()
        {
            super();
        }

        public short getIndex()
        {
            return index;
        }

        public short[] getTriplet()
        {
            return triplet;
        }

        public String getHexString()
        {
            return hexString;
        }
    }

    /**
     * "#FF0000" gives 255, 0, 0; index 0xA is 10.
     */
    public final static class RED extends XlsColor
    {
        public final static short index = (short) 0xA;
        public final static short[] triplet = {255, 0, 0};
        public final static String hexString = "#FF0000";

        public RED()
        {
            super();
        }

        public short getIndex()
        {
            return index;
        }

        public short[] getTriplet()
        {
            return triplet;
        }

        public String getHexString()
        {
            return hexString;
        }
    }

    /**
     * "#808080" gives 128 in each component; index 0x17 is 23, the top of the lower index block.
     */
    public final static class GREY_50_PERCENT extends XlsColor
    {
        public final static short index = (short) 0x17;
        public final static short[] triplet = {128, 128, 128};
        public final static String hexString = "#808080";

        public GREY_50_PERCENT()
        {
            super();
        }

        public short getIndex()
        {
            return index;
        }

        public short[] getTriplet()
        {
            return triplet;
        }

        public String getHexString()
        {
            return hexString;
        }
    }

    /**
     * "#666699" gives 102, 102, 153; index 0x36 is 54.
     */
    public final static class BLUE_GREY extends XlsColor
    {
        public final static short index = (short) 0x36;
        public final static short[] triplet = {102, 102, 153};
        public final static String hexString = "#666699";

        public BLUE_GREY()
        {
            super();
        }

        public short getIndex()
        {
            return index;
        }

        public short[] getTriplet()
        {
            return triplet;
        }

        public String getHexString()
        {
            return hexString;
        }
    }

    /**
     * "#0000FF" gives 0, 0, 255; index 0xC is 12.
     */
    public final static class BLUE extends XlsColor
    {
        public final static short index = (short) 0xC;
        public final static short[] triplet = {0, 0, 255};
        public final static String hexString = "#0000FF";

        public BLUE()
        {
            super();
        }

        public short getIndex()
        {
            return index;
        }

        public short[] getTriplet()
        {
            return triplet;
        }

        public String getHexString()
        {
            return hexString;
        }
    }

    /**
     * "#008080" gives 0, 128, 128; index 0x15 is 21.
     */
    public final static class TEAL extends XlsColor
    {
        public final static short index = (short) 0x15;
        public final static short[] triplet = {0, 128, 128};
        public final static String hexString = "#008080";

        public TEAL()
        {
            super();
        }

        public short getIndex()
        {
            return index;
        }

        public short[] getTriplet()
        {
            return triplet;
        }

        public String getHexString()
        {
            return hexString;
        }
    }

    /**
     * "#008000" gives 0, 128, 0, half of BRIGHT_GREEN's 255 rounded down; index 0x11 is 17.
     */
    public final static class GREEN extends XlsColor
    {
        public final static short index = (short) 0x11;
        public final static short[] triplet = {0, 128, 0};
        public final static String hexString = "#008000";

        public GREEN()
        {
            super();
        }

        public short getIndex()
        {
            return index;
        }

        public short[] getTriplet()
        {
            return triplet;
        }

        public String getHexString()
        {
            return hexString;
        }
    }

    /**
     * "#808000" gives 128, 128, 0; index 0x13 is 19.
     */
    public final static class DARK_YELLOW extends XlsColor
    {
        public final static short index = (short) 0x13;
        public final static short[] triplet = {128, 128, 0};
        public final static String hexString = "#808000";

        public DARK_YELLOW()
        {
            super();
        }

        public short getIndex()
        {
            return index;
        }

        public short[] getTriplet()
        {
            return triplet;
        }

        public String getHexString()
        {
            return hexString;
        }
    }

    /**
     * "#FF6600" gives 255, 102, 0; index 0x35 is 53.
     */
    public final static class ORANGE extends XlsColor
    {
        public final static short index = (short) 0x35;
        public final static short[] triplet = {255, 102, 0};
        public final static String hexString = "#FF6600";

        public ORANGE()
        {
            super();
        }

        public short getIndex()
        {
            return index;
        }

        public short[] getTriplet()
        {
            return triplet;
        }

        public String getHexString()
        {
            return hexString;
        }
    }

    /**
     * "#800000" gives 128, 0, 0; index 0x10 is 16.
     */
    public final static class DARK_RED extends XlsColor
    {
        public final static short index = (short) 0x10;
        public final static short[] triplet = {128, 0, 0};
        public final static String hexString = "#800000";

        public DARK_RED()
        {
            super();
        }

        public short getIndex()
        {
            return index;
        }

        public short[] getTriplet()
        {
            return triplet;
        }

        public String getHexString()
        {
            return hexString;
        }
    }

    /**
     * "#333333" gives 51 in each component; index 0x3F is 63, the highest index of all colour
     * classes.
     */
    public final static class GREY_80_PERCENT extends XlsColor
    {
        public final static short index = (short) 0x3F;
        public final static short[] triplet = {51, 51, 51};
        public final static String hexString = "#333333";

        public GREY_80_PERCENT()
        {
            super();
        }

        public short getIndex()
        {
            return index;
        }

        public short[] getTriplet()
        {
            return triplet;
        }

        public String getHexString()
        {
            return hexString;
        }
    }

    /**
     * "#333399" gives 51, 51, 153; index 0x3E is 62.
     */
    public final static class INDIGO extends XlsColor
    {
        public final static short index = (short) 0x3E;
        public final static short[] triplet = {51, 51, 153};
        public final static String hexString = "#333399";

        public INDIGO()
        {
            super();
        }

        public short getIndex()
        {
            return index;
        }

        public short[] getTriplet()
        {
            return triplet;
        }

        public String getHexString()
        {
            return hexString;
        }
    }

    /**
     * "#000080" gives 0, 0, 128; index 0x12 is 18.
     */
    public final static class DARK_BLUE extends XlsColor
    {
        public final static short index = (short) 0x12;
        public final static short[] triplet = {0, 0, 128};
        public final static String hexString = "#000080";

        public DARK_BLUE()
        {
            super();
        }

        public short getIndex()
        {
            return index;
        }

        public short[] getTriplet()
        {
            return triplet;
        }

        public String getHexString()
        {
            return hexString;
        }
    }

    /**
     * "#003366" gives 0, 51, 102; index 0x38 is 56.
     */
    public final static class DARK_TEAL extends XlsColor
    {
        public final static short index = (short) 0x38;
        public final static short[] triplet = {0, 51, 102};
        public final static String hexString = "#003366";

        public DARK_TEAL()
        {
            super();
        }

        public short getIndex()
        {
            return index;
        }

        public short[] getTriplet()
        {
            return triplet;
        }

        public String getHexString()
        {
            return hexString;
        }
    }

    /**
     * "#003300" gives 0, 51, 0; index 0x3A is 58.
     */
    public final static class DARK_GREEN extends XlsColor
    {
        public final static short index = (short) 0x3A;
        public final static short[] triplet = {0, 51, 0};
        public final static String hexString = "#003300";

        public DARK_GREEN()
        {
            super();
        }

        public short getIndex()
        {
            return index;
        }

        public short[] getTriplet()
        {
            return triplet;
        }

        public String getHexString()
        {
            return hexString;
        }
    }

    /**
     * "#333300" gives 51, 51, 0; index 0x3B is 59. Unlike the other colour classes this one is not
     * declared final, so it can be subclassed.
     */
    public static class OLIVE_GREEN extends XlsColor
    {
        public final static short index = (short) 0x3B;
        public final static short[] triplet = {51, 51, 0};
        public final static String hexString = "#333300";

        public OLIVE_GREEN()
        {
            super();
        }

        public short getIndex()
        {
            return index;
        }

        public short[] getTriplet()
        {
            return triplet;
        }

        public String getHexString()
        {
            return hexString;
        }
    }

    /**
     * "#993300" gives 153, 51, 0; index 0x3C is 60.
     */
    public final static class BROWN extends XlsColor
    {
        public final static short index = (short) 0x3C;
        public final static short[] triplet = {153, 51, 0};
        public final static String hexString = "#993300";

        public BROWN()
        {
            super();
        }

        public short getIndex()
        {
            return index;
        }

        public short[] getTriplet()
        {
            return triplet;
        }

        public String getHexString()
        {
            return hexString;
        }
    }

    /**
     * "#000000" gives 0, 0, 0; index 0x8 is 8, the lowest of all classes, and these fields also
     * back the base-class getters.
     */
    public final static class BLACK extends XlsColor
    {
        public final static short index = (short) 0x8;
        public final static short[] triplet = {0, 0, 0};
        public final static String hexString = "#000000";

        public BLACK()
        {
            super();
        }

        public short getIndex()
        {
            return index;
        }

        public short[] getTriplet()
        {
            return triplet;
        }

        public String getHexString()
        {
            return hexString;
        }
    }
}
