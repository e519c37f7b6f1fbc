/*
 * Turns a Serializable object into a text string and back, using Java serialization for the bytes
 * and one letter per nibble for the text. serialize(null) gives "" and deserialize of "" or null
 * gives null, so null survives a round trip.
 */
package devTools;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SerializationUtils
{

	public static String serialize(Serializable obj) throws IOException
	{
		if (obj == null)
			return "";
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ObjectOutputStream os = new ObjectOutputStream(out);
		os.writeObject(obj);
		os.close();
		return toHex(out.toByteArray());
	}

	public static Object deserialize(String objString) throws IOException, ClassNotFoundException
	{
		if (objString == null || objString.length() == 0)
			return null;
		ByteArrayInputStream in = new ByteArrayInputStream(fromHex(objString));
		ObjectInputStream is = new ObjectInputStream(in);
		return is.readObject();
	}

	// encodes each nibble as a letter from 'a' to 'p'
	public static String toHex(byte[] b)
	{
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < b.length; i++)
		{
			sb.append((char) ('a' + ((b[i] >> 4) & 0xF)));
			sb.append((char) ('a' + (b[i] & 0xF)));
		}

		return sb.toString();
	}

	public static byte[] fromHex(String hex)
	{
		// Reverses toHex: "dm" gives (3 << 4) + 12 = 0x3C, and "pp" gives 240 cast to -16 plus 15,
		// which is -1. Expects an even length; with an odd one the last charAt(i + 1) throws.
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < hex.length(); i += 2)
		{
			bytes[i / 2] = (byte) ((hex.charAt(i) - 'a') << 4);
			bytes[i / 2] += (hex.charAt(i + 1) - 'a');
		}

		return bytes;
	}
}
