package shop;

public class Item {
	public String getName() {
		return "pen";
	}

	public int getCount() {
		return 2;
	}
}
