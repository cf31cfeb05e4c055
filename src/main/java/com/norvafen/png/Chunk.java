package com.norvafen.png;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;

/**
 * Base Class representing a single PNG Chunk.
 */
public class Chunk
  {
  // Constants
  final static String ZERO_PAD = "0x000000000000000000000000";


  // Fields
  int length;
  String type;
  byte[] data;
  byte[] typeBytes;
  long crc;

  // Set by 'read' in case we need it.
  int index;



  /**
   * Static utility function to format a long as hex.
   */
  public static String formatHex( long in, int digits)
    {
    String orig = Long.toHexString(in);
    // The padding is "0x" plus enough zeros to fill 'digits', so formatHex(255, 8) gives
    // "0x000000ff". It works for at most 24 digits, and only when the hex text is no longer than
    // 'digits'.
    return new String( ZERO_PAD.substring(0, 2+digits-orig.length())+orig);
    }

  /**
   * Static utility function to format an int as hex.
   */
  public static String formatHex( int in, int digits)
    {
    String orig = Integer.toHexString(in);
    return new String( ZERO_PAD.substring(0, 2+digits-orig.length())+orig);
    }

  
  /**
   *------------------------------------------------------------------------- 
   *                        Standard Chunk Methods
   *------------------------------------------------------------------------- 
   */
  public Chunk( Chunk theChunk)
    {
    this.index = theChunk.index;
    this.length = theChunk.length;
    this.type = theChunk.type;
    // The data array is shared with the source chunk, not copied.
    this.data = theChunk.data;
    this.typeBytes = theChunk.typeBytes;
    this.crc = theChunk.crc;
    }

  /**
   * Dump a Chunk to stdout.
   * Verifies the CRC.
   */
  public void dump(PNGFormat png)
    {
    System.out.println("["+formatHex(index,8)+"] "+
                       type+" .....("+length+" bytes)");

    // Confirm the CRC
    CRC32 myCRC = new CRC32();
    myCRC.reset();
    myCRC.update(typeBytes);
    myCRC.update(data);
    if ( crc != myCRC.getValue())
      {
      System.out.println("  CRC error.... "+
                         formatHex(crc,8)+"//"+formatHex(myCRC.getValue(), 8));
      }

    // Flag unknown chunks.
    if ( this instanceof UnknownChunk)
      {
      System.out.println("     unknown CHUNK");
      }
    }

  
  /**
   * Reads the next Chunk from the InputStream, and returns the selected Chunk.
   */
  public static Chunk read( InputStream is, int index)
    {
    try {
      Chunk myChunk = new Chunk();
      myChunk.index = index;

      byte buf[] = new byte[4];
      for( int i = 0; i < 4; i++)
        buf[i] = (byte)is.read();
      myChunk.length = PNGFormat.readInt32(buf, 0);
      
      // Calculate the CRC (using the bytes as read)
      CRC32 myCRC = null;

      // Read in the name string.
      myChunk.typeBytes = new byte[4];
      for( int i = 0; i < 4; i++)
        myChunk.typeBytes[i] = (byte)is.read();
      myChunk.type = new String( myChunk.typeBytes);

      // Read in the data
      myChunk.data = readData( is, myChunk.length);

      // Read in the CRC
      byte crcBuf[] = new byte[4];
      for( int i = 0; i < 4; i++)
        crcBuf[i] = (byte)is.read();
      myChunk.crc = PNGFormat.readLong32(crcBuf, 0);

      // Calculate the chunk's CRC.
      myCRC = new CRC32();
      myCRC.reset();
      myCRC.update( myChunk.typeBytes);
      myCRC.update( myChunk.data);

      // Compare the CRCs. If they're not equal, discard the chunk.
      if ( myCRC.getValue() != myChunk.crc)
        {
        System.out.println("  CRC error.... "+
                           formatHex(myChunk.crc, 8)+"//"+
                           formatHex(myCRC.getValue(), 8));
        // A CRC mismatch returns null, the same result as any exception, so callers cannot tell
        // the two cases apart.
        myChunk = null;
        }

      return myChunk;
      } 
    catch( Exception e) {e.printStackTrace();}

    return null;
    }

  /**
   * Reads up to 'length' data bytes, growing the buffer only as bytes arrive.
   */
  private static byte[] readData( InputStream is, int length) throws IOException
    {
    // The starting capacity is capped, so a large length field allocates only as data arrives. A
    // negative length makes this constructor throw, and read then returns null.
    ByteArrayOutputStream out = new ByteArrayOutputStream( Math.min(length, 8192));
    byte[] buf = new byte[8192];
    int remaining = length;
    while ( remaining > 0)
      {
      int n = is.read( buf, 0, Math.min(buf.length, remaining));
      // At end of stream the result is shorter than 'length', and no error is raised.
      if ( n < 0)
        break;
      out.write( buf, 0, n);
      remaining -= n;
      }
    return out.toByteArray();
    }

  /**
   * Reads the next Chunk from the InputStream, and returns the selected Chunk.
   */
  public static Chunk read( InputStream is)
    {
    // Set Index to -1.
    return Chunk.read(is, -1);
    }



  /**
   * Creates an empty Chunk.
   */
  public Chunk()
    {
    }

  }
