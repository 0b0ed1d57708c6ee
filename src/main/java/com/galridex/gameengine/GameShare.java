/*
 * Builds Android send intents that share the stored description, URL and optional image, through
 * the system chooser, a mail activity, or the first installed client from a fixed list, falling
 * back to that client's store page. init must run first, because every path uses the activity for
 * the package manager, assets, resources and starting activities; setInfo then supplies the
 * content that each show method reads. When an image is set, getImage turns the stored string into
 * a file, first by scaling and re-encoding it as a file path, otherwise by copying an asset of
 * that name. The _shared flag records whether a share screen was launched, and callers poll it
 * with isShared and clear it with resetShared.
 */
package com.galridex.gameengine;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

public class GameShare
{
	private Activity    _activity;
	
	/**
	 * Set true once a share activity or chooser has been started, and false by the store-page
	 * fallback; it stays set until resetShared or init.
	 */
	private boolean		_shared;
	private String		_title;
	private String		_desc;
	private String		_url;
	/**
	 * Read either as a file path or as an asset name; null or blank means a text-only share.
	 */
	private String		_image;
	
	public void init (Activity activity)
	{
		this._activity = activity;
		
		_shared = false;
		
		_title = "";
		_desc  = "";
		_url   = "";
		_image = "";
	}
	
	public void setInfo (String title, String desc, String url, String image)
	{
		_title = title;
		_desc  = desc;
		_url   = url;
		_image = image;
	}
	
	private File getImage (String imageFile)
	{
		// Falls back to the asset route when compressImage returns null, which happens if the
		// string is not a decodable file, the directory can't be created or the write throws. For
		// example, "icon.png" with no such file on disk makes decodeFile return null, so the asset
		// named "icon.png" is copied instead.
		File image = compressImage (imageFile);
		if (image == null)
		{
			image = getImageFileFromAssets (imageFile);
		}
		
		return image;
	}
	
	// Compress image
	private File compressImage (String imageFile)
	{
		File imageToSend = null;
		Bitmap bm = BitmapFactory.decodeFile (imageFile);
		
		if (bm != null)
		{
			Bitmap scaleBitmap = scaleDownBitmap (bm, 1024, _activity);
			
			// The copy goes into a directory named after the package under external storage and
			// keeps the source's base name, so a later image with the same name overwrites it.
			String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + _activity.getPackageName();
			String fileName = (new File (imageFile)).getName();
			File dir = new File (filePath);
			if (dir.exists () || dir.mkdirs ())
			{
				imageToSend = new File (dir, fileName);
				try
				{
					FileOutputStream fOut = new FileOutputStream (imageToSend);
					// Always re-encoded as JPEG at quality 85, whatever the source format, while
					// the file keeps the source's name and extension.
					scaleBitmap.compress (Bitmap.CompressFormat.JPEG, 85, fOut);
					fOut.flush();
					fOut.close();
				}
				catch (Exception e)
				{
					e.printStackTrace ();
					// Returning null here sends getImage on to the asset copy.
					imageToSend = null;
				}
			}
		}
		
		return imageToSend;
	}
	
	/**
	 * The height becomes newHeight dp in pixels and the width follows the source aspect ratio. For
	 * example, 1024 at density 2.0 gives h 2048, and a 3000x1500 source then gives w 4096. Sources
	 * no taller than h are returned as they are.
	 */
	private Bitmap scaleDownBitmap (Bitmap image, int newHeight, Activity activity)
	{
		float densityMultiplier = activity.getResources ().getDisplayMetrics ().density;        
		
		int h = (int) (newHeight * densityMultiplier);
		if (image.getHeight () <= h) return image;
		int w = (int) (h * image.getWidth () / ((double) image.getHeight ()));		
		
		image = Bitmap.createScaledBitmap (image, w, h, true);	        
		return image;
	}
	
	private File getImageFileFromAssets (String imageName)
	{
		String file_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + _activity.getPackageName();
        // Same directory as compressImage, so an asset copy and a compressed copy with the same
        // name are the same file.
        File imageFile = new File (file_path, imageName);
        
        File dir = new File(file_path);
        if (!dir.exists ())
        {
            Log.v ("log", "dir exist");
            if (!dir.mkdirs ())
            {
                return null;
            }
            Log.v ("log", "dir make");
        }
        
        // An existing file of that name is returned untouched, including one written earlier by
        // compressImage, so the asset is copied only the first time.
        if (!imageFile.exists ())
        {
            Log.v ("log", "image file exist");
            try
            {
                InputStream is = _activity.getAssets ().open (imageName);
                // The whole asset is read in one call with available() as its size, so the copy
                // relies on the asset stream reporting its full length.
                int size = is.available ();
                
                byte[] buffer = new byte[size];
                is.read (buffer);
                is.close ();
                
                FileOutputStream fos = new FileOutputStream (imageFile);
                fos.write (buffer);
                fos.close ();
                
                return imageFile;
            }
            catch (Exception e)
            {
                // Any failure yields null, and the callers then share without an image.
                return null;
            }
        }
        else
        {
        	return imageFile;
        }
	}
	
	private Intent findAppsClient (String[] apps, String type)
	{
		Intent intent = new Intent ();
		
		intent.setAction (Intent.ACTION_SEND);
		intent.setType (type);
		
		// The outer loop runs over the resolved activities in the order the package manager
		// returns them and the inner loop over apps, so that order, not the order of apps, decides
		// which client wins. A match only needs the activity class name to contain the entry.
		List <ResolveInfo> list = _activity.getPackageManager().queryIntentActivities(intent, 0);
		for (ResolveInfo resolveInfo : list)
		{
			for (int i = 0; i < apps.length; i++)
			{
				if (resolveInfo.activityInfo.name.contains (apps[i]))
				{
					ActivityInfo info = resolveInfo.activityInfo;
				    ComponentName componentName = new ComponentName (info.applicationInfo.packageName, info.name);
					intent.setComponent (componentName);
					
					// The returned intent keeps its action and type; callers add the extras.
					return intent;
				}
			}
		}
		
		return null;
	}
	
	public void showSheet ()
	{
		_activity.runOnUiThread (new Runnable ()
		{			
			@Override
			public void run ()
			{
				// Built and started inside the UI-thread task, so image scaling and copying also
				// run on the UI thread.
				Intent sharingIntent = new Intent (Intent.ACTION_SEND);
				sharingIntent.setType ("text/plain");
				// Description and URL are joined by one space, so with both empty the text is a
				// single space.
				sharingIntent.putExtra (Intent.EXTRA_TEXT, _desc + " " + _url);
				
				if (_image != null && !_image.trim ().equals (""))
				{
					File imageFile = getImage (_image);
					if (imageFile != null)
					{
						Uri uri = Uri.fromFile (imageFile);
						sharingIntent.putExtra (Intent.EXTRA_STREAM, uri);
					}
				}
				_activity.startActivity (Intent.createChooser (sharingIntent, _title));
			}
		});
		// Set as soon as the task is posted, before the chooser appears and whatever the user then
		// picks.
		_shared = true;
	}
	
	public void showMail ()
	{
		// Find com.google.android.gm package
		final Intent emailIntent = new Intent ();
		emailIntent.setAction (Intent.ACTION_SEND);
		emailIntent.setType ("image/*");
		
		List <ResolveInfo> list = _activity.getPackageManager().queryIntentActivities(emailIntent, 0);
		for (ResolveInfo resolveInfo : list)
		{
			if (resolveInfo.activityInfo.name.contains ("android.gm"))
			{
				ActivityInfo info = resolveInfo.activityInfo;
			    ComponentName componentName = new ComponentName (info.applicationInfo.packageName, info.name);
			    
			    emailIntent.setComponent (componentName);				
				emailIntent.addCategory     (Intent.CATEGORY_LAUNCHER);
				emailIntent.setFlags        (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				emailIntent.putExtra        (Intent.EXTRA_TEXT, _desc + " " + _url);
				
				if (_image != null && !_image.trim ().equals (""))
				{
					File imageFile = getImage (_image);		
					if (imageFile != null)
					{
						Uri uri = Uri.fromFile (imageFile);
						emailIntent.putExtra (Intent.EXTRA_STREAM, uri);
					}
				}
				
				_activity.startActivity (emailIntent);
				_shared = true;
				break;
			}
		}
	}
	
	public void showMailToRecipient (String recipient)
	{
		// Find com.google.android.gm package
		final Intent emailIntent = new Intent ();
		emailIntent.setAction (Intent.ACTION_SEND);
		emailIntent.setType ("image/*");

		PackageManager pm = _activity.getPackageManager();
		List <ResolveInfo> list = pm.queryIntentActivities(emailIntent, 0);
		for (ResolveInfo resolveInfo : list)
		{
			if (resolveInfo.activityInfo.name.contains ("android.gm"))
			{
				ActivityInfo info = resolveInfo.activityInfo;
			    ComponentName componentName = new ComponentName (info.applicationInfo.packageName, info.name);

			    emailIntent.setComponent (componentName);				
				emailIntent.addCategory     (Intent.CATEGORY_LAUNCHER);
				emailIntent.setFlags        (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

				// Unlike showMail, this puts the title in the subject, sends only the description
				// as text, and attaches neither URL nor image.
				emailIntent.putExtra (Intent.EXTRA_EMAIL  , new String[] { recipient });
				emailIntent.putExtra (Intent.EXTRA_SUBJECT, _title);
				emailIntent.putExtra (Intent.EXTRA_TEXT   , _desc);

				_activity.startActivity (emailIntent);
				_shared = true;
				break;
			}
		}
	}
	
	public void showTwitter ()
	{
		String[] twitter_apps =
	    {
	        // Twitter
	        "com.twitter.android", 
	        
	        // Twidroid
	        "com.twidroid",
	        
	        // Tweetcaster
	        "com.handmark.tweetcaster",
	        
	        "com.thedeck.android"
	    };
		
		// The first entry also names the store page opened when no listed client is found.
		showAppsClient (twitter_apps);
	}
	
	public void showFacebook ()
	{
		String[] facebook_apps =
	    {
	        // Facebook
	        "com.facebook.katana"
	    };
		
		showAppsClient (facebook_apps);
	}
	
	/**
	 * Shares through the first client found of apps, with the image when one is set.
	 */
	private void showAppsClient (String[] apps)
	{
		try
		{
			String sharedType = "text/plain";
			
			if (_image != null && !_image.trim ().equals (""))
			{
				sharedType = "image/*";
			}
			
			Intent appIntent = findAppsClient (apps, sharedType);
			if (appIntent == null)
			{
				Intent i = new Intent (Intent.ACTION_VIEW);
				// The store fallback always uses apps[0].
				i.setData (Uri.parse ("market://details?id=" + apps[0]));
				_activity.startActivity (i);
				
				_shared = false;
			}
			else
			{
				appIntent.addCategory     (Intent.CATEGORY_LAUNCHER);
				appIntent.setFlags        (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				appIntent.putExtra        (Intent.EXTRA_TEXT, _desc + " " + _url);
				
				if (_image != null && !_image.trim ().equals (""))
				{
					File imageFile = getImage (_image);
					if (imageFile != null)
					{
						Uri uri = Uri.fromFile (imageFile);
						appIntent.putExtra (Intent.EXTRA_STREAM, uri);
					}
				}
				
				_activity.startActivity (appIntent);
				_shared = true;
			}
		}
		catch (Exception e)
		{
			// Failures such as no activity to handle the store link are printed and swallowed,
			// leaving _shared as it was before the failing step.
			e.printStackTrace();
		}
	}
	
	public void showLine ()
	{
		try
		{
			String[] line_apps =
		    {
		        // Line
		        "jp.naver.line.android"
		    };		    
		    
			String sharedType = "text/plain";
			
			if (_image != null && !_image.trim ().equals (""))
			{
				sharedType = "image/*";
			}
			
			Intent lineIntent = findAppsClient (line_apps, sharedType);
			if (lineIntent == null)
			{
				Intent i = new Intent (Intent.ACTION_VIEW);
				i.setData (Uri.parse ("market://details?id=" + line_apps[0]));
				_activity.startActivity (i);
				
				_shared = false;
			}
			else
			{
				// Pinned to the first package entry and then still wrapped in a chooser titled
				// with _title.
				lineIntent.setPackage (line_apps[0]);
				lineIntent.putExtra        (Intent.EXTRA_TEXT, _desc + " " + _url);
				
				if (_image != null && !_image.trim ().equals (""))
				{
					File imageFile = getImage (_image);
					if (imageFile != null)
					{
						Uri uri = Uri.fromFile (imageFile);
						lineIntent.putExtra (Intent.EXTRA_STREAM, uri);
					}					
				}
				
				_activity.startActivity (Intent.createChooser (lineIntent, _title));
				_shared = true;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public boolean isShared ()
	{
		return _shared;
	}
	
	public void resetShared ()
	{
		_shared = false;	
	}
}
