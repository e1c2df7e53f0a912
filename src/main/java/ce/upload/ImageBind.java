package ce.upload;

import app.net.JsonMessage;

/**
 * Binds an uploaded class image (request: picId, picPath) and answers with the id the class page
 * knows it by and the addresses it is served from (encodedMediaId, imageUrls).
 */
public class ImageBind extends JsonMessage {
    public long picId;
    public String picPath = "";
    public String encodedMediaId = "";
    public String[] imageUrls = new String[0];
}
