package de.quasavik.util;



public final class AsciiEbcdic {
  private AsciiEbcdic() {
  }

  public static final int               FILEFORMAT_UNIX         = 0;
  public static final int               FILEFORMAT_WIN          = 1;
  public static final int               FILEFORMAT_UNDEFINED    = -1;
	    
  public static final char[] ASCII_EBCDIC         = {}; 
  public static final char[] EBCDIC_ASCII         = {};
  
  public static final byte[] ASCII_EBCDIC_BYTE= {};
  public static final byte[] EBCDIC_ASCII_BYTE= {};


	public static byte[] getEbcdicBytes(byte[] asciiChars) {
		if (asciiChars == null) return null;
		int len = asciiChars.length;
		byte[] ebcdicBytes = new byte[len];
		
		for (int i = 0; i < len; i++)
		{
		  byte anAsciiByte = asciiChars[i];

		  short theValueShort =  new Byte(anAsciiByte).shortValue();
	      if (theValueShort< 0) theValueShort+= 256;

      	ebcdicBytes[i] = ASCII_EBCDIC_BYTE[theValueShort];
		}
		return ebcdicBytes;
	}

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

	public static byte getEbcdicByte(byte anAsciiByte) {

	  short theValueShort =  new Byte(anAsciiByte).shortValue();
      if (theValueShort< 0) theValueShort+= 256;

      return ASCII_EBCDIC_BYTE[theValueShort];
	}

	public static byte getAsciiByte(byte anEbcdicByte) {
	  short theValueShort =  new Byte(anEbcdicByte).shortValue();
      if (theValueShort< 0) theValueShort+= 256;
	  return EBCDIC_ASCII_BYTE[theValueShort];
	}

  // length in big-endian order, followed by the same number of zero bytes
  public static byte[] getEbcdicLengthField(int length) {
  	if (length < 0 || length > 65535) return null;
 
    boolean isWin = false;
    byte[] ebcdicLength = ((isWin) ? new byte[] {0,0,0,0} : new byte[] {0,0} );
    byte[] LZEB = ((isWin) ? new byte[] {0,0,0,0} : new byte[] {0,0} );
    int i = length;
    int j = (isWin) ? 3 : 1;
    while (i > 0)
    {
      LZEB[j] = (byte)(i % 256);
      i = i / 256;
      j--;
    }

    byte[] recodParam = new byte[(ebcdicLength.length * 2)];
    for (int x = 0; x < ebcdicLength.length; x++)
    {
      recodParam[x] = LZEB[ x];
      recodParam[ebcdicLength.length + x] = ebcdicLength[x];
    }       
    return recodParam;
  }


  public static int getLength(byte[] lengthField, int fileformat) {
    int length = 0;
    int index = (fileformat == AsciiEbcdic.FILEFORMAT_UNIX) ? 4 : 2;
    int pos = index -1;
    if (lengthField == null || lengthField.length < index) return -1;
    if ((fileformat == AsciiEbcdic.FILEFORMAT_UNIX)&& (lengthField[0] > 0 || lengthField[1] > 0)) return -1;      
    
    length += (lengthField[pos] >= 0) ? lengthField[pos]: lengthField[pos] + 256;
    length += (lengthField[pos - 1] >= 0) ? 256 * lengthField[pos - 1] : 256 * (lengthField[pos - 1] + 256);
    return length;
  }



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



  


  public static int getFileformat(byte[] lengthField) {
    
    if (lengthField.length < 4)
      return  FILEFORMAT_UNDEFINED;
    if (lengthField.length >= 4 && lengthField[2] == 0 && lengthField[3] == 0 && lengthField[ 1
        ] != 0)
      return  FILEFORMAT_WIN;
    if (lengthField.length >= 4 && lengthField[0] == 0 && lengthField[1] == 0 && lengthField[ 3
        ] != 0)
      return  FILEFORMAT_UNIX;

    return FILEFORMAT_UNDEFINED;
  }
}
