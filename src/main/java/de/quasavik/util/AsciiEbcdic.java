/*
 * Converts between ASCII-side and EBCDIC byte values through 256-entry lookup tables, and builds
 * and reads a four-byte length prefix. Each byte converter turns its signed input byte into an
 * unsigned index from 0 to 255 and reads the matching table entry. getEbcdicLengthField writes a
 * length as two big-endian bytes followed by two zero bytes. getFileformat tells a prefix's layout
 * from which byte pair is zero, and the getLength methods read the length pair for that layout
 * back. All members are static and the private constructor prevents instances.
 */
package de.quasavik.util;



public final class AsciiEbcdic {
  private AsciiEbcdic() {
  }

  /**
   * Layout codes returned by getFileformat and accepted by getLength: UNIX puts the two length
   * bytes at positions 2 and 3, WIN at positions 0 and 1, and UNDEFINED (-1) marks a prefix that
   * fits neither.
   */
  public static final int               FILEFORMAT_UNIX         = 0;
  public static final int               FILEFORMAT_WIN          = 1;
  public static final int               FILEFORMAT_UNDEFINED    = -1;
	    
  // EBCDIC Codepage 273 (deutsch) <-> ISO-8859-1
  public static final char[] ASCII_EBCDIC         = {
    0x00, 0x01, 0x02, 0x03, 0x37, 0x2D, 0x2E, 0x2F, 0x16, 0x05, 0x25, 0x0B, 0x0C, 0x0D, 0x0E, 0x0F,
    0x10, 0x11, 0x12, 0x13, 0x3C, 0x3D, 0x32, 0x26, 0x18, 0x19, 0x3F, 0x27, 0x1C, 0x1D, 0x1E, 0x1F,
    0x40, 0x4F, 0x7F, 0x7B, 0x5B, 0x6C, 0x50, 0x7D, 0x4D, 0x5D, 0x5C, 0x4E, 0x6B, 0x60, 0x4B, 0x61,
    0xF0, 0xF1, 0xF2, 0xF3, 0xF4, 0xF5, 0xF6, 0xF7, 0xF8, 0xF9, 0x7A, 0x5E, 0x4C, 0x7E, 0x6E, 0x6F,
    0xB5, 0xC1, 0xC2, 0xC3, 0xC4, 0xC5, 0xC6, 0xC7, 0xC8, 0xC9, 0xD1, 0xD2, 0xD3, 0xD4, 0xD5, 0xD6,
    0xD7, 0xD8, 0xD9, 0xE2, 0xE3, 0xE4, 0xE5, 0xE6, 0xE7, 0xE8, 0xE9, 0x63, 0xEC, 0xFC, 0x5F, 0x6D,
    0x79, 0x81, 0x82, 0x83, 0x84, 0x85, 0x86, 0x87, 0x88, 0x89, 0x91, 0x92, 0x93, 0x94, 0x95, 0x96,
    0x97, 0x98, 0x99, 0xA2, 0xA3, 0xA4, 0xA5, 0xA6, 0xA7, 0xA8, 0xA9, 0x43, 0xBB, 0xDC, 0x59, 0x07,
    0x20, 0x21, 0x22, 0x23, 0x24, 0x15, 0x06, 0x17, 0x28, 0x29, 0x2A, 0x2B, 0x2C, 0x09, 0x0A, 0x1B,
    0x30, 0x31, 0x1A, 0x33, 0x34, 0x35, 0x36, 0x08, 0x38, 0x39, 0x3A, 0x3B, 0x04, 0x14, 0x3E, 0xFF,
    0x41, 0xAA, 0xB0, 0xB1, 0x9F, 0xB2, 0xCC, 0x7C, 0xBD, 0xB4, 0x9A, 0x8A, 0xBA, 0xCA, 0xAF, 0xBC,
    0x90, 0x8F, 0xEA, 0xFA, 0xBE, 0xA0, 0xB6, 0xB3, 0x9D, 0xDA, 0x9B, 0x8B, 0xB7, 0xB8, 0xB9, 0xAB,
    0x64, 0x65, 0x62, 0x66, 0x4A, 0x67, 0x9E, 0x68, 0x74, 0x71, 0x72, 0x73, 0x78, 0x75, 0x76, 0x77,
    0xAC, 0x69, 0xED, 0xEE, 0xEB, 0xEF, 0xE0, 0xBF, 0x80, 0xFD, 0xFE, 0xFB, 0x5A, 0xAD, 0xAE, 0xA1,
    0x44, 0x45, 0x42, 0x46, 0xC0, 0x47, 0x9C, 0x48, 0x54, 0x51, 0x52, 0x53, 0x58, 0x55, 0x56, 0x57,
    0x8C, 0x49, 0xCD, 0xCE, 0xCB, 0xCF, 0x6A, 0xE1, 0x70, 0xDD, 0xDE, 0xDB, 0xD0, 0x8D, 0x8E, 0xDF
  };
  /**
   * Reverse direction of the table above, indexed by an EBCDIC value from 0 to 255; the
   * byte-converting methods below read ASCII_EBCDIC_BYTE and EBCDIC_ASCII_BYTE, not these char
   * arrays.
   */
  public static final char[] EBCDIC_ASCII         = {
    0x00, 0x01, 0x02, 0x03, 0x9C, 0x09, 0x86, 0x7F, 0x97, 0x8D, 0x8E, 0x0B, 0x0C, 0x0D, 0x0E, 0x0F,
    0x10, 0x11, 0x12, 0x13, 0x9D, 0x85, 0x08, 0x87, 0x18, 0x19, 0x92, 0x8F, 0x1C, 0x1D, 0x1E, 0x1F,
    0x80, 0x81, 0x82, 0x83, 0x84, 0x0A, 0x17, 0x1B, 0x88, 0x89, 0x8A, 0x8B, 0x8C, 0x05, 0x06, 0x07,
    0x90, 0x91, 0x16, 0x93, 0x94, 0x95, 0x96, 0x04, 0x98, 0x99, 0x9A, 0x9B, 0x14, 0x15, 0x9E, 0x1A,
    0x20, 0xA0, 0xE2, 0x7B, 0xE0, 0xE1, 0xE3, 0xE5, 0xE7, 0xF1, 0xC4, 0x2E, 0x3C, 0x28, 0x2B, 0x21,
    0x26, 0xE9, 0xEA, 0xEB, 0xE8, 0xED, 0xEE, 0xEF, 0xEC, 0x7E, 0xDC, 0x24, 0x2A, 0x29, 0x3B, 0x5E,
    0x2D, 0x2F, 0xC2, 0x5B, 0xC0, 0xC1, 0xC3, 0xC5, 0xC7, 0xD1, 0xF6, 0x2C, 0x25, 0x5F, 0x3E, 0x3F,
    0xF8, 0xC9, 0xCA, 0xCB, 0xC8, 0xCD, 0xCE, 0xCF, 0xCC, 0x60, 0x3A, 0x23, 0xA7, 0x27, 0x3D, 0x22,
    0xD8, 0x61, 0x62, 0x63, 0x64, 0x65, 0x66, 0x67, 0x68, 0x69, 0xAB, 0xBB, 0xF0, 0xFD, 0xFE, 0xB1,
    0xB0, 0x6A, 0x6B, 0x6C, 0x6D, 0x6E, 0x6F, 0x70, 0x71, 0x72, 0xAA, 0xBA, 0xE6, 0xB8, 0xC6, 0xA4,
    0xB5, 0xDF, 0x73, 0x74, 0x75, 0x76, 0x77, 0x78, 0x79, 0x7A, 0xA1, 0xBF, 0xD0, 0xDD, 0xDE, 0xAE,
    0xA2, 0xA3, 0xA5, 0xB7, 0xA9, 0x40, 0xB6, 0xBC, 0xBD, 0xBE, 0xAC, 0x7C, 0xAF, 0xA8, 0xB4, 0xD7,
    0xE4, 0x41, 0x42, 0x43, 0x44, 0x45, 0x46, 0x47, 0x48, 0x49, 0xAD, 0xF4, 0xA6, 0xF2, 0xF3, 0xF5,
    0xFC, 0x4A, 0x4B, 0x4C, 0x4D, 0x4E, 0x4F, 0x50, 0x51, 0x52, 0xB9, 0xFB, 0x7D, 0xF9, 0xFA, 0xFF,
    0xD6, 0xF7, 0x53, 0x54, 0x55, 0x56, 0x57, 0x58, 0x59, 0x5A, 0xB2, 0xD4, 0x5C, 0xD2, 0xD3, 0xD5,
    0x30, 0x31, 0x32, 0x33, 0x34, 0x35, 0x36, 0x37, 0x38, 0x39, 0xB3, 0xDB, 0x5D, 0xD9, 0xDA, 0x9F
  };
  
  /**
   * Java bytes are signed, so entries above 127 are written as the value minus 256; each table has
   * exactly 256 entries, so every unsigned index from 0 to 255 is in range.
   */
  public static final byte[] ASCII_EBCDIC_BYTE = {
       0,    1,    2,    3,   55,   45,   46,   47,   22,    5,   37,   11,   12,   13,   14,   15,
      16,   17,   18,   19,   60,   61,   50,   38,   24,   25,   63,   39,   28,   29,   30,   31,
      64,   79,  127,  123,   91,  108,   80,  125,   77,   93,   92,   78,  107,   96,   75,   97,
     -16,  -15,  -14,  -13,  -12,  -11,  -10,   -9,   -8,   -7,  122,   94,   76,  126,  110,  111,
     -75,  -63,  -62,  -61,  -60,  -59,  -58,  -57,  -56,  -55,  -47,  -46,  -45,  -44,  -43,  -42,
     -41,  -40,  -39,  -30,  -29,  -28,  -27,  -26,  -25,  -24,  -23,   99,  -20,   -4,   95,  109,
     121, -127, -126, -125, -124, -123, -122, -121, -120, -119, -111, -110, -109, -108, -107, -106,
    -105, -104, -103,  -94,  -93,  -92,  -91,  -90,  -89,  -88,  -87,   67,  -69,  -36,   89,    7,
      32,   33,   34,   35,   36,   21,    6,   23,   40,   41,   42,   43,   44,    9,   10,   27,
      48,   49,   26,   51,   52,   53,   54,    8,   56,   57,   58,   59,    4,   20,   62,   -1,
      65,  -86,  -80,  -79,  -97,  -78,  -52,  124,  -67,  -76, -102, -118,  -70,  -54,  -81,  -68,
    -112, -113,  -22,   -6,  -66,  -96,  -74,  -77,  -99,  -38, -101, -117,  -73,  -72,  -71,  -85,
     100,  101,   98,  102,   74,  103,  -98,  104,  116,  113,  114,  115,  120,  117,  118,  119,
     -84,  105,  -19,  -18,  -21,  -17,  -32,  -65, -128,   -3,   -2,   -5,   90,  -83,  -82,  -95,
      68,   69,   66,   70,  -64,   71, -100,   72,   84,   81,   82,   83,   88,   85,   86,   87,
    -116,   73,  -51,  -50,  -53,  -49,  106,  -31,  112,  -35,  -34,  -37,  -48, -115, -114,  -33
  };
  public static final byte[] EBCDIC_ASCII_BYTE = {
       0,    1,    2,    3, -100,    9, -122,  127, -105, -115, -114,   11,   12,   13,   14,   15,
      16,   17,   18,   19,  -99, -123,    8, -121,   24,   25, -110, -113,   28,   29,   30,   31,
    -128, -127, -126, -125, -124,   10,   23,   27, -120, -119, -118, -117, -116,    5,    6,    7,
    -112, -111,   22, -109, -108, -107, -106,    4, -104, -103, -102, -101,   20,   21,  -98,   26,
      32,  -96,  -30,  123,  -32,  -31,  -29,  -27,  -25,  -15,  -60,   46,   60,   40,   43,   33,
      38,  -23,  -22,  -21,  -24,  -19,  -18,  -17,  -20,  126,  -36,   36,   42,   41,   59,   94,
      45,   47,  -62,   91,  -64,  -63,  -61,  -59,  -57,  -47,  -10,   44,   37,   95,   62,   63,
      -8,  -55,  -54,  -53,  -56,  -51,  -50,  -49,  -52,   96,   58,   35,  -89,   39,   61,   34,
     -40,   97,   98,   99,  100,  101,  102,  103,  104,  105,  -85,  -69,  -16,   -3,   -2,  -79,
     -80,  106,  107,  108,  109,  110,  111,  112,  113,  114,  -86,  -70,  -26,  -72,  -58,  -92,
     -75,  -33,  115,  116,  117,  118,  119,  120,  121,  122,  -95,  -65,  -48,  -35,  -34,  -82,
     -94,  -93,  -91,  -73,  -87,   64,  -74,  -68,  -67,  -66,  -84,  124,  -81,  -88,  -76,  -41,
     -28,   65,   66,   67,   68,   69,   70,   71,   72,   73,  -83,  -12,  -90,  -14,  -13,  -11,
      -4,   74,   75,   76,   77,   78,   79,   80,   81,   82,  -71,   -5,  125,   -7,   -6,   -1,
     -42,   -9,   83,   84,   85,   86,   87,   88,   89,   90,  -78,  -44,   92,  -46,  -45,  -43,
      48,   49,   50,   51,   52,   53,   54,   55,   56,   57,  -77,  -37,   93,  -39,  -38,  -97
  };

	/**
	 * Returns a new array of the same length with each byte mapped through ASCII_EBCDIC_BYTE; the
	 * input is not modified, a null input yields null and an empty one an empty array.
	 */
	public static byte[] getEbcdicBytes(byte[] asciiChars) {
		if (asciiChars == null) return null;
		int len = asciiChars.length;
		byte[] ebcdicBytes = new byte[len];
		
		for (int i = 0; i < len; i++)
		{
		  byte anAsciiByte = asciiChars[i];

		  // Widening to short keeps the sign, so bytes 0x80 to 0xFF arrive as -128 to -1; adding
		  // 256 turns them into indexes 128 to 255, e.g. byte -16 becomes 240. Without this step
		  // the table read would throw ArrayIndexOutOfBoundsException.
		  short theValueShort =  new Byte(anAsciiByte).shortValue();
	      if (theValueShort< 0) theValueShort+= 256;

      	ebcdicBytes[i] = ASCII_EBCDIC_BYTE[theValueShort];
		}
		return ebcdicBytes;
	}

	/**
	 * Inverse of getEbcdicBytes, using EBCDIC_ASCII_BYTE with the same unsigned-index step and the
	 * same null and empty handling.
	 */
	public static byte[] getAsciiBytes(byte[] ebcdicChars) {
		if (ebcdicChars == null) return null;
		int len = ebcdicChars.length;
		byte[] asciiBytes = new byte[len];
		
		for (int i = 0; i < len; i++)
		{
		  byte anEbcdicByte = ebcdicChars[i];
		  short theValueShort =  new Byte(anEbcdicByte).shortValue();
	      if (theValueShort< 0) theValueShort+= 256;

          asciiBytes[i] = EBCDIC_ASCII_BYTE[theValueShort];
		}

		return asciiBytes;
	}

	/**
	 * Single-byte form of getEbcdicBytes: byte -1 becomes index 255, byte 65 stays index 65.
	 */
	public static byte getEbcdicByte(byte anAsciiByte) {

	  short theValueShort =  new Byte(anAsciiByte).shortValue();
      if (theValueShort< 0) theValueShort+= 256;

      return ASCII_EBCDIC_BYTE[theValueShort];
	}

	/**
	 * Single-byte form of getAsciiBytes, with the same shift of negative bytes into 128 to 255.
	 */
	public static byte getAsciiByte(byte anEbcdicByte) {
	  short theValueShort =  new Byte(anEbcdicByte).shortValue();
      if (theValueShort< 0) theValueShort+= 256;
	  return EBCDIC_ASCII_BYTE[theValueShort];
	}

  // length in big-endian order, followed by the same number of zero bytes
  public static byte[] getEbcdicLengthField(int length) {
  	// Lengths outside 0 to 65535 return null because only two length bytes are written.
  	if (length < 0 || length > 65535) return null;
 
    // With isWin false, both working arrays are two bytes long and the loop fills LZEB from index
    // 1 downwards.
    boolean isWin = false;
    byte[] ebcdicLength = ((isWin) ? new byte[] {0,0,0,0} : new byte[] {0,0} );
    byte[] LZEB = ((isWin) ? new byte[] {0,0,0,0} : new byte[] {0,0} );
    int i = length;
    int j = (isWin) ? 3 : 1;
    // Repeated division by 256 stores the low byte last: for 300, LZEB[1] = 44, then LZEB[0] = 1,
    // giving {1, 44}; length 0 skips the loop and leaves {0, 0}.
    while (i > 0)
    {
      LZEB[j] = (byte)(i % 256);
      i = i / 256;
      j--;
    }

    // The result is LZEB followed by ebcdicLength, which stays all zero, so 300 yields {1, 44, 0,
    // 0}.
    byte[] recodParam = new byte[(ebcdicLength.length * 2)];
    for (int x = 0; x < ebcdicLength.length; x++)
    {
      recodParam[x] = LZEB[ x];
      recodParam[ebcdicLength.length + x] = ebcdicLength[x];
    }       
    return recodParam;
  }


  /**
   * Reads the two length bytes chosen by fileformat as an unsigned big-endian number: UNIX reads
   * positions 2 and 3, any other value reads positions 0 and 1. Returns -1 for null, for an array
   * shorter than the four or two bytes needed, or for UNIX when position 0 or 1 holds a positive
   * byte.
   */
  public static int getLength(byte[] lengthField, int fileformat) {
    int length = 0;
    int index = (fileformat == AsciiEbcdic.FILEFORMAT_UNIX) ? 4 : 2;
    int pos = index -1;
    if (lengthField == null || lengthField.length < index) return -1;
    if ((fileformat == AsciiEbcdic.FILEFORMAT_UNIX)&& (lengthField[0] > 0 || lengthField[1] > 0)) return -1;      
    
    // Each signed byte is made unsigned before weighting: {0, 0, 1, 44} as UNIX gives 44 + 256 * 1
    // = 300, and a byte of -1 counts as 255.
    length += (lengthField[pos] >= 0) ? lengthField[pos]: lengthField[pos] + 256;
    length += (lengthField[pos - 1] >= 0) ? 256 * lengthField[pos - 1] : 256 * (lengthField[pos - 1] + 256);
    return length;
  }



  /**
   * Same decoding as the two-argument form, but the layout comes from getFileformat, so an array
   * shorter than four bytes or of undefined layout returns -1; {1, 44, 0, 0} is taken as WIN and
   * gives 300.
   */
  public static int getLength(byte[] lengthField) {
    int fileformat = AsciiEbcdic.getFileformat(lengthField );
  	if (fileformat == AsciiEbcdic.FILEFORMAT_UNDEFINED) return -1;

    int index = (fileformat == AsciiEbcdic.FILEFORMAT_UNIX) ? 4 : 2;
    int pos = index -1;
    int length = 0;
    
    if (lengthField == null || lengthField.length < index) return -1;
    if ((fileformat == AsciiEbcdic.FILEFORMAT_UNIX)&& (lengthField[0] > 0 || lengthField[1] > 0)) return -1;      
    
    length += (lengthField[pos] >= 0) ? lengthField[pos]: lengthField[pos] + 256;
    length += (lengthField[pos - 1] >= 0) ? 256 * lengthField[pos - 1] : 256 * (lengthField[pos - 1] + 256);
    return length;
  }



  


  /**
   * Classifies a four-byte prefix by which pair is zero: bytes 2 and 3 zero with byte 0 or 1
   * non-zero gives WIN, and bytes 0 and 1 zero with byte 2 or 3 non-zero gives UNIX. All four
   * bytes zero, both pairs non-zero, or an array shorter than four bytes gives UNDEFINED; the
   * array must not be null.
   */
  public static int getFileformat(byte[] lengthField) {
    
    if (lengthField.length < 4)
      return  FILEFORMAT_UNDEFINED;
    if (lengthField.length >= 4 && lengthField[2] == 0 && lengthField[3] == 0 && (lengthField[0] != 0 || lengthField[ 1
        ] != 0))
      return  FILEFORMAT_WIN;
    if (lengthField.length >= 4 && lengthField[0] == 0 && lengthField[1] == 0 && (lengthField[2] != 0 || lengthField[ 3
        ] != 0))
      return  FILEFORMAT_UNIX;

    return FILEFORMAT_UNDEFINED;
  }
}
