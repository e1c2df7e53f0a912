package app.rights;

import app.net.JsonMessage;

/**
 * Growth resources the student may use.
 */
public class AllResourceInfo extends JsonMessage {
    public ResourceItem[] resourceItems = new ResourceItem[0];

    /** One usable resource. */
    public static class ResourceItem extends JsonMessage {
        public int id;
    }
}
