/*
 * Serializable wheel item pairing an id, which the image-text adapter uses as an image resource,
 * with a display name; id 3 and name "A" print as WheelData{id=3, name='A'}.
 */
package unnamed;

import java.io.Serializable;

public class WheelData implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * item id
	 */
    private int itemId;
    
    /**
     * item name
     */
    private String itemName;

	public int getItemId() {
		return itemId;
	}

	public String getItemName() {
		return itemName;
	}

	@Override
	public String toString() {
		return "WheelData{" +
				"id=" + itemId +
				", name='" + itemName + '\'' +
				'}';
	}
}
