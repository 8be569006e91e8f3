/*
 * Holds a station's id, driver and name strings through plain getters and setters; each field is
 * null until set.
 */
package ir.solvoria.driver.Adapter;

public class StationModel {

	String id;
	String driver;
	String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getdriver() {
		return driver;
	}


	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setdriver(String driver) {
		this.driver = driver;
	}


}
