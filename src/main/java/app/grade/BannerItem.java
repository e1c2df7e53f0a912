package app.grade;

/**
 * A banner from the basic config: link, picture, text and its random weight.
 */
public class BannerItem {
    private String link;
    private String pic;
    private String text;
    private double random;

    public void setLink(String link) {
        this.link = link;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setRandom(double random) {
        this.random = random;
    }
}
