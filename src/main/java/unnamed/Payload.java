package unnamed;

/** What an {@link AdCounterCallback} fills for a report: the count, the price and the ARPU, as text. */
public class Payload {
    public String count;
    public String price;
    public String arpu;

    public void setCount(String count) {
        this.count = count;
    }

    /** AdShowCounter's name for setCount. */
    public void deliver(String count) {
        this.count = count;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setArpu(String arpu) {
        this.arpu = arpu;
    }
}
