/*
 * Holds one promoted-app entry for both sources. The byte-array constructor decodes a local image
 * into a Bitmap at once. The ParseFile constructor keeps the remote file and leaves the Bitmap
 * null. Getters and setters expose the fields.
 */
package com.lorreto.bridal.poses.wallpapers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.parse.ParseFile;

public class TopListItem 
{
	private int number = 0;
	private String gameName = null;
	private String gameLink = null;
	private String gameImage = null;
	private Bitmap image = null;
	private ParseFile fileObject =null;
	
	
	public ParseFile getFileObject() {
		return fileObject;
	}

	public void setFileObject(ParseFile fileObject) {
		this.fileObject = fileObject;
	}

	public TopListItem(int number,String gameName,String gameImage,String link,ParseFile image)
	{
		this.number = number;
		this.gameName = gameName;
		this.gameLink = link;
		this.fileObject = image;
	}
	
	/**
	 * decodeByteArray returns null for bytes it cannot decode, leaving image null; a null array
	 * throws a NullPointerException at image.length.
	 */
	public TopListItem(int number,String gameName,byte[] image, String link)
	{
		this.number =number;
		this.gameName = gameName;
		this.image = BitmapFactory.decodeByteArray(image, 0, image.length);
		this.gameLink = link;
	}
		
	public int getNumber() {
		return number;
	}
	public void setNumber(int number) {
		this.number = number;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public String getGameLink() {
		return gameLink;
	}

	public void setGameLink(String gameLink) {
		this.gameLink = gameLink;
	}

	public String getGameImage() {
		return gameImage;
	}

	public void setGameImage(String gameImage) {
		this.gameImage = gameImage;
	}

	public Bitmap getImage() {
		return image;
	}

	public void setImage(Bitmap image) {
		this.image = image;
	}
	
}
