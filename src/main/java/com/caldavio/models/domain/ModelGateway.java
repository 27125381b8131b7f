/*
 * Holds a gateway URL read from a JSON object, with equality and hashing based on that URL alone.
 */
package com.caldavio.models.domain;

import java.io.IOException;

public class ModelGateway
        implements Model {

    private String url;

    /**
     * equals calls the other object's canEqual, so a subclass that overrides this to reject plain
     * gateways keeps equality symmetric.
     */
    protected boolean canEqual(Object other) {
        return other instanceof ModelGateway;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ModelGateway)) {
            return false;
        }
        ModelGateway other = (ModelGateway) o;
        if (!other.canEqual(this)) {
            return false;
        }
        String thisUrl = getUrl();
        String otherUrl = other.getUrl();
        return thisUrl == null ? otherUrl == null : thisUrl.equals(otherUrl);
    }

    @Override
    public int hashCode() {
        String url = getUrl();
        // A null URL gives 43+59=102.
        int urlHash = (url == null) ? 43 : url.hashCode();
        return urlHash + 59;
    }

    @Override
    public String toString() {
        return "ModelGateway(url=" + getUrl() + ")";
    }

    public String getUrl() {
        return this.url;
    }

    @Override
    public void assignField(Model.JsonReader reader)
            throws IOException {
        // Only the "url" key is kept; any other value is skipped.
        switch (reader.nextName()) {
            case "url":
                this.url = reader.nextString(this.url);
                break;
            default:
                reader.skipValue();
                break;
        }
    }
}
