/*
 * Converts between byte arrays and hex text, and packs integers into byte arrays. Each byte
 * becomes two digits, high nibble first, and the decoders reverse that pairing. The int and long
 * helpers pick bytes with shifts of 8*i: the plain versions put the low byte first, and the ByLow
 * versions put the high byte first.
 */
package com.welbefen.opendoor;

public class HexUtils {

	private static final char[] lowerDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
	private static final char[] upperDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
	

	 /**
	  * Defaults to lower case, whereas the one-argument encodeHexStr defaults to upper case.
	  */
	 public static char[] encodeHex(byte[] data) {return encodeHex(data, true);}
	 /**
     * <p>
     * 将字节数组转换为十六进制字符数组
     * </p>
     *
     * @param data 
     * 			需要转换的字节数组
     * @param toLowerCase 
     *           <code>true</code> 传换成小写格式 ， <code>false</code> 传换成大写格式
     * @return 字符数组
     */
	public static char[] encodeHex(byte[] data, boolean toLowerCase) {
   
        return encodeHexChars(data, (toLowerCase ? lowerDigits : upperDigits));
	}

	/**
	 * The masks work on the byte's int promotion, so the sign bit does not leak. For example, byte
	 * 0xA5 (-91) gives 0xA0 >>> 4 = 10 and 0x05 = 5, which is "a5" with lower digits. The output
	 * is always twice the input length.
	 */
	protected static char[] encodeHexChars(byte[] data, char[] toDigits) {
        final int l = data.length;
        final char[] out = new char[l << 1];
        for (int i = 0, j = 0; i < l; i++) {
            out[j++] = toDigits[(0xF0 & data[i]) >>> 4];
            out[j++] = toDigits[0x0F & data[i]];
        }
        return out;
    }
	
	public static String encodeHexStr(byte[] data) {
        return encodeHexStr(data, false);
    }

    /**
     * <p>
     * 将字节数组转换为十六进制字符串
     * </p>
     *
     * @param data
     *          需要转换的字节数组 
     * @param toLowerCase 
     *          <code>true</code> 传换成小写格式 ， <code>false</code> 传换成大写格式
     * @return 字符串
     */
    public static String encodeHexStr(byte[] data, boolean toLowerCase) {
        return encodeHexStr(data, (toLowerCase ? lowerDigits : upperDigits));
    }

    /**
     * <p>
     * 将字节数组转换为十六进制字符串
     * </p>
     *
     * @param data
     * 			需要转换的字节数组
     * @param toDigits
     * @return 字符串
     */
    public static String encodeHexStr(byte[] data, char[] toDigits) {
    	
        return new String(encodeHexChars(data, toDigits));
    }

    /**
     * <p>
     * 将十六进制字符数组转换为字节数组
     * </p>
     *
     * @param data
     * 		需要转换的字符数组
     * @return 字节数组
     * @throws RuntimeException
     *             如果源十六进制字符数组是一个奇怪的长度，它的数量不能（在逻辑上）的形式字节对
     */
    public static byte[] decodeHex(char[] data) {

        int len = data.length;

        // Odd lengths are rejected first, so the pair loop never reads past the end.
        if ((len & 0x01) != 0) {
            throw new RuntimeException("Odd number of characters.");
        }

        byte[] out = new byte[len >> 1];

        // 两个字符形成一个字节
        for (int i = 0, j = 0; j < len; i++) {
            // High digit first: "1f" gives (1 << 4) | 15 = 31. Character.digit accepts either
            // case.
            int f = digitValue(data[j], j) << 4;
            j = j + 1;
            f = f | digitValue(data[j], j);
            j = j + 1;
            out[i] = (byte) (f & 0xFF);
        }

        return out;
    }

    /**
     * 转换16进制
     * @param ch
     * @param index
     * @return
     */
    protected static int digitValue(char ch, int index) {
        int digit = Character.digit(ch, 16);
        if (digit == -1) {
            throw new RuntimeException("Illegal hexadecimal character " + ch  + " at index " + index);
        }
        return digit;
    }
    
    /**
     * 字符串转换为整数，解析失败时返回0
     * @param num
     * @return
     */
    public static int str2int(String num){
		// Also returns 0 for null, so a result of 0 cannot tell a real zero from a failure.
		int n = 0;
		try {
			n = Integer.parseInt(num);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return n;
	}
    
    
    /**
     * 8Bit To Bytes 转换
     * @param src0
     * @param src1
     * @return
     */
	public static byte uniteBytes(byte src0, byte src1) { 
		// Takes ASCII digit bytes, not numbers. '1' and 'f' give 0x1 shifted to 0x10, then XOR
		// with 0xF makes 0x1F; a non-hex byte makes Byte.decode throw NumberFormatException.
		byte _b0 = Byte.decode("0x" + new String(new byte[]{src0})).byteValue(); 
		_b0 = (byte)(_b0 << 4); 
		byte _b1 = Byte.decode("0x" + new String(new byte[]{src1})).byteValue(); 
		byte ret = (byte)(_b0 ^ _b1); 
		return ret; 
	} 

	/**
	 * 16进制表示的字符串转换为字节数组
	 * @param src
	 * @return byte[]
	 */
	public static byte[] hexString2Bytes(String src) { 

		if(src == null || "".equals(src))
			return null;

		byte[] tmp = src.getBytes(); 
		// Works in pairs: a one-character string gives null, and an odd length drops the last
		// character, so "abc" gives only 0xAB.
		if(tmp.length / 2 <= 0)
			return null;
		byte[] ret = new byte[tmp.length / 2]; 
		for(int i = 0; i < ret.length; i++){ 
			ret[i] = uniteBytes(tmp[i*2], tmp[i*2+1]);
		} 
		return ret; 
	} 

	/**
	 * Little-endian: int2Byte(0x1234, 2) gives {0x34, 0x12}. Java masks an int shift to five bits,
	 * so with n above 4, byte 4 repeats byte 0.
	 */
	public static byte[] int2Byte(int value , int n){
		byte src [] = new byte[n];
		for(int i=0; i < n;++i){
			src[i] = (byte) ((value>>8*i) & 0xFF);
		}
		return src;
	}

	/**
	 * Big-endian: int2ByteByLow(0x1234, 4) gives {0x00, 0x00, 0x12, 0x34}.
	 */
	public static byte[] int2ByteByLow(int value , int n){
		byte src [] = new byte[n];
		for(int i= n-1,j=0; i >=0 ;--i,++j){
			src[j] = (byte) ((value>>8*i) & 0xFF);
		}
		return src;
	}

	/**
	 * Reads every byte of b little-endian and ignores n; {0x34, 0x12} gives 0x1234.
	 */
	public static int byte2Int(byte[] b ,int n){
		int value = 0;
		for(int i=0; i < b.length;++i){
			value += (b[i] & 0xFF)<<8*i;
		}
		return value;
	}

	/**
	 * The long versions use the same byte orders and reach up to eight bytes before the shift
	 * wraps.
	 */
	public static byte[] long2ByteByLow(long value, int n){
		byte[] src = new byte[n];

		for(int i= n-1, j=0; i >=0 ;--i,++j){
			src[j] = (byte) ((value>>8*i) & 0xFF);
		}

		return src;
	}

	public static byte[] long2Byte(long value, int n){
		byte[] src = new byte[n];
		for(int i=0; i < n; ++i){
			src[i] = (byte) ((value>>8*i) & 0xFF);
		}
		return src;
	}
}
