package app.protocol;

/**
 * Fixed-size set of bits, eight per byte. Bit n is stored at bits[n / 8], at mask 1 << (n % 8).
 */
public class BitArray {
	private static final byte[] SET_MASKS= new byte[]{
        0x01,       //0000 0001 b
        0x02,       //0000 0010 b
        0x04,       //0000 0100 b
        0x08,       //0000 1000 b
        0x10,       //0001 0000 b
        0x20,       //0010 0000 b
        0x40,       //0100 0000 b
        (byte)0x80, //1000 0000 b
    };
	
    private static final byte[] CLEAR_MASKS = new byte[]
    {
        (byte)0xfe, //1111 1110 b
        (byte)0xfd, //1111 1101 b
        (byte)0xfb, //1111 1011 b
        (byte)0xf7, //1111 0111 b
        (byte)0xef, //1110 1111 b
        (byte)0xdf, //1101 1111 b
        (byte)0xbf, //1011 1111 b
        0x7f,       //0111 1111 b
    };
    
    private final int size;
    
    private byte bits[];
    
    public BitArray(int size) {
        this.size = size;
        // size / 8 + 1 bytes. For example, size 1000 gives 126 bytes, one more than needed when
        // size is a multiple of 8.
        this.bits = new byte[size / 8 + 1];
    }
    
    public void clear(int bit) {
    	// Indices at or above size are silently ignored. A negative index throws
    	// ArrayIndexOutOfBoundsException.
    	if(bit >= size) {
    		return;
    	}
        this.bits[bit / 8] &= CLEAR_MASKS[bit % 8];
    }
    
    public void set(int bit) {
    	if(bit >= size) {
    		return;
    	}
        this.bits[bit / 8] |= SET_MASKS[bit % 8];
    }
}
