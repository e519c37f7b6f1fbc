/*
 * Downloads fonts by name, builds a Typeface from each downloaded file and hands the list to a
 * callback. The result keeps one slot per input name, in input order, and holds null for an empty
 * name or a failed load, so callers can match fonts to names by index.
 */
package devTools;

import android.graphics.Typeface;

import java.util.ArrayList;

public class FontLoadTask extends FileDownloadTask2<ArrayList<String>, Void, ArrayList<Typeface>>
{
	public interface FontCallback
	{
		public void onFontsLoaded(ArrayList<Typeface> fonts);
		public void onNoFonts();
	}
	
	private FontCallback callback;
	
	public FontLoadTask(FontCallback c)
	{
		callback = c;
	}
	
	
	@Override
	protected ArrayList<Typeface> doInBackground(ArrayList<String>... args)
	{
		ArrayList<String> fontNames = args[0];
		ArrayList<Typeface> fonts = new ArrayList<Typeface>();
		for (int i = 0, len = fontNames.size(); i < len; ++i)
		{
			String cur = fontNames.get(i);
			try
			{
				if (!cur.isEmpty())
					fonts.add(Typeface.createFromFile( download( String.format("https://storage.googleapis.com/sample-assets/fonts/%s", cur), cur, "fonts")));
				else
					fonts.add(null);
			}
			catch (Exception e)
			{
				// A font that fails keeps a null slot too, and the fonts after it still load.
				fonts.add(null);
			}
		}
		return fonts;
	}
	
	@Override
	protected void onPostExecute(ArrayList<Typeface> fonts)
	{
		if (callback != null)
		{
			// Each input name adds exactly one entry, so this list is empty only when the input
			// list was empty.
			if (fonts.size() != 0)
				callback.onFontsLoaded(fonts);
			else
				callback.onNoFonts();
		}
	}
}
