package shop;

public class Cart {
	private String owner = "ann";
	private Item[] items = { new Item() };

	public String getOwner() {
		return owner;
	}

	public Item[] getItems() {
		return items;
	}
}
