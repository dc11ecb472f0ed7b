package ek.datalytics.vjvupkeep.Common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import ek.datalytics.vjvupkeep.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class WebpImageView extends AppCompatImageView {

	/**
	 * Need this to see if we can use native support for
	 * checking WebP image files.
	 */
	public static final boolean NATIVE_WEB_P_SUPPORT =
			android.os.Build.VERSION.SDK_INT >= 18;

	public WebpImageView(Context context) {
		super(context);
		init(context, null);
	}
	public WebpImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}
	public WebpImageView(final Context context, final AttributeSet attrs,
						  final int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	/**
	 * Reads the image from the raw resource named by the first attribute of the webp styleable. If
	 * that attribute is unset, as for a view made in code, the view stays empty.
	 */
	private void init(final Context context,
					  final AttributeSet attrs) {

		TypedArray a =
			context.obtainStyledAttributes(attrs, R.styleable.webp);

		int index = 0;
		int resourceId =
			a.getResourceId(index, 0);

		// resourceId has already been copied out, so recycling before it is used loses nothing.
		a.recycle();
		if (resourceId == 0)
			return;

        InputStream istr = getResources().openRawResource(resourceId);
        byte[] webp = streamToBytes(istr);

        if (NATIVE_WEB_P_SUPPORT) {
        	// The platform decoder handles WebP on these API levels.
            setImageBitmap(
        		BitmapFactory.decodeByteArray(webp, 0, webp.length));
        }
        else {
            // Below that API level, decoding falls back to the bundled native decoder.
            WebPDecoder decoder = WebPDecoder.getInstance();

            setImageBitmap(decoder.decodeWebP(webp));
        }
	}


	   /**
	    * Reads the whole stream into a byte array and closes it; returns null if reading fails.
	    */

	   private static byte[] streamToBytes(InputStream instr) {
	      ByteArrayOutputStream ostr = new ByteArrayOutputStream();
	      byte[] buffer = new byte[1024];
	      int len;

	      try {
	         while ((len = instr.read(buffer)) != -1) {
	             // Only len bytes are written, because read may fill the buffer only partly.
	             ostr.write(buffer, 0, len);
	             buffer = new byte[1024];
	        }
		    return ostr.toByteArray();
	      }
	      catch (Exception e) {
	    	 return null;
	      }
	      finally {
	         try {
	            instr.close();
	         } catch (Exception e) {
	            // nothing more to release
	         }
	      }
	   }

}
