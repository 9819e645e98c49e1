/*
 * A single shared manager holds the saved slideshow projects and the slide delay. saveProjects
 * stores the projects as one JSON string in the app's private file "photo.data", and loadProjects
 * reads them back. The delay is kept under "delay" in the "data" preferences. Both go through
 * AppUtils.context, which must be set before loadDelay, setDelay or loadProjects runs. addProject
 * appends a project, saves it, and removes it again if the save fails. The photos and musicPath
 * fields are working state that is never persisted; isEmpty reads photos.
 */
package com.rm.phototovideo;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SlideshowManager {
	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static SlideshowManager instance = null;

	public ArrayList<PhotoItem> photos = null;
	public List<Project> projects = new ArrayList<SlideshowManager.Project>();
	public String musicPath;

	public static class Project {
		public String name = "name";
		public String musicPath = "";
		public List<PhotoItem> photos = null;
	}

	/**
	 * The same value is the fallback in loadDelay when nothing has been saved.
	 */
	private int delay = 2000;

	private void saveDelay(int delay) {
		SharedPreferences prefs = AppUtils.context.getSharedPreferences("data",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("delay", delay);

		editor.commit();
	}

	/**
	 * The whole list is rewritten as one JSON array: [{"name":..,"music":..,"file":[path,...]}].
	 * Only paths persist. writeUTF throws if the encoded text exceeds 65535 bytes; the text is
	 * encoded before openFileOutput truncates the file, so a failed save keeps the file as it was.
	 * Returns whether the file was written.
	 */
	private boolean saveProjects(Context context) {
		DataOutputStream dos = null;
		OutputStream os = null;
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			os = bytes;
			JSONArray array = new JSONArray();
			for (Project p : projects) {
				JSONObject object = new JSONObject();
				JSONArray files = new JSONArray();
				// A project whose photos list is null throws here, which is caught below, and the
				// save returns false.
				for (PhotoItem photo : p.photos) {
					files.put(photo.path);

				}
				object.put("name", p.name);
				object.put("music", p.musicPath);
				object.put("file", files);
				array.put(object);
			}
			dos = new DataOutputStream(os);

			String str = array.toString();
			AppUtils.log("content - > " + str);

			dos.writeUTF(str);
			FileOutputStream fos = context.openFileOutput("photo.data", Context.MODE_PRIVATE);
			os = fos;
			bytes.writeTo(fos);
			return true;

		} catch (Exception ex) {
			ex.printStackTrace();
			AppUtils.log(ex.toString());

		} finally {
			// After a successful write, os refers to the file stream. When an error comes earlier,
			// it is still the in-memory buffer.
			try {
				if (os != null)
					os.close();
				if (dos != null)
					dos.close();
			} catch (Exception ex) {

			}
		}
		return false;
	}

	public void setDelay(int delay) {
		this.delay = delay;
		saveDelay(this.delay);
	}

	/**
	 * Calls loadDelay, then clears projects before reading. A missing or unparsable file leaves
	 * the list empty. An entry without a "file" array throws at files.length(), which keeps only
	 * the projects read before it.
	 */
	public void loadProjects(Context context) {
		DataInputStream dis = null;
		FileInputStream fis = null;
		loadDelay();
		try {
			projects.clear();
			fis = context.openFileInput("photo.data");

			dis = new DataInputStream(fis);

			// Reads the two-byte length prefix that writeUTF wrote, then the string.
			String content = dis.readUTF();
			JSONArray array = new JSONArray(content);
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.optJSONObject(i);
				if (object != null) {
					Project p = new Project();
					p.name = object.optString("name");
					// optString gives "" for a missing key, so the project keeps its default empty
					// musicPath.
					String m = object.optString("music");
					if (!TextUtils.isEmpty(m))
						p.musicPath = m;

					List<PhotoItem> pList = new ArrayList<PhotoItem>();
					JSONArray files = object.optJSONArray("file");
					for (int j = 0; j < files.length(); j++) {
						PhotoItem item = new PhotoItem();
						item.path = files.optString(j);
						pList.add(item);
					}
					p.photos = pList;
					projects.add(p);
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			AppUtils.log(ex.toString());
		} finally {
			try {

				if (fis != null)
					fis.close();
				if (dis != null)
					dis.close();
			} catch (Exception ex) {

			}
		}
	}

	/**
	 * Returns false and saves nothing for a null or empty list, or when the file can't be written.
	 * The list is kept by reference, and the project name is the creation time.
	 */
	public boolean addProject(Context context, List<PhotoItem> photos,
			String music) {
		if (photos != null && !photos.isEmpty()) {

			// Names have minute precision, so projects added within the same minute get the same
			// name.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			String date = dateFormat.format(new Date());

			Project p = new Project();
			p.name = date;
			p.photos = photos;
			p.musicPath = music;
			projects.add(p);

			if (saveProjects(context))
				return true;
			// Project doesn't override equals, so remove takes out this exact object and undoes
			// the add.
			projects.remove(p);
		}

		return false;

	}

	public static SlideshowManager getInstance() {
		if (instance == null) {
			instance = new SlideshowManager();
		}
		return instance;
	}

	private SlideshowManager() {

	}

	public boolean isEmpty() {
		// Reports empty while photos has never been assigned.
		if (photos != null)
			return photos.isEmpty();
		else
			return true;
	}

	public int getDelay() {
		return delay;
	}

	public void loadDelay() {
		SharedPreferences prefs = AppUtils.context.getSharedPreferences("data",
				Context.MODE_PRIVATE);
		this.delay = prefs.getInt("delay", 2000);
	}

	public int getProjectCount() {
		return projects.size();
	}

}
