/*
 * Models a message embed, either parsed from JSON or built locally from an attachment, and decides
 * which of its parts a view should use. assignField fills the fields one JSON key at a time and
 * parses nested objects into fresh Item and Field instances. The attachment constructor instead
 * sets a few fields directly. The type string then drives getImage, getThumbnail,
 * getExternallyOpen, isAttachment and isPlayable, which each switch on it, so the same stored
 * items are exposed differently per embed type. Item also maps a file name to a bundled icon by
 * matching regex patterns against its extension.
 */
package com.caldavio.models.domain;

import android.content.Context;

import com.caldavio.app_models.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lombok.AccessLevel;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode(doNotUseGetters = true)
@ToString(doNotUseGetters = true)
public class ModelMessageEmbed implements Model {

    private static final String ATTACHMENT = "attachment";
    private static final String FILE = "file";
    private static final String VIDEO = "video";
    private static final String TWEET = "tweet";
    private static final String HTML = "html";
    private static final String RICH = "rich";
    private static final String GIFV = "gifv";
    private static final String IMAGE = "image";
    private static final String ARTICLE = "article";
    private static final String LINK = "link";

    private String description;
    private Integer color;
    private String timestamp;
    private List<Field> fields;
    private String title;
    private String url;
    private String type;
    private Item author;
    private Item provider;
    private Item thumbnail;
    private Item video;
    private Item image;
    private Item footer;

    public ModelMessageEmbed() { }

    /**
     * Only the FILE and IMAGE attachment types fill anything here; any other type leaves every
     * field, including type, null.
     */
    public ModelMessageEmbed(ModelMessageAttachment localAttachment, Context c) {
        if (localAttachment == null) {
            throw new NullPointerException("attachment");
        }

        switch (localAttachment.getType()) {
            // The picture is a bundled file-type icon rather than the file itself, and provider
            // carries the size text plus the download url that getExternallyOpen returns for FILE.
            case FILE: {
                image = Item.createFileImage(
                    localAttachment.getFilename()
                );

                provider = new Item();
                provider.name = localAttachment.getSizeFormatted(c);
                provider.url = localAttachment.getUrl();

                title = localAttachment.getFilename();
                type = FILE;
            } break;

            // type is set to ATTACHMENT, not IMAGE, so getImage falls to its default branch and
            // returns this image item rather than thumbnail, and isAttachment returns true.
            case IMAGE: {
                image = new Item();
                image.width = localAttachment.getWidth();
                image.height = localAttachment.getHeight();
                image.url = localAttachment.getUrl();
                image.proxyUrl = localAttachment.getProxyUrl();

                provider = new Item();
                provider.name = localAttachment.getSizeFormatted(c);

                title = localAttachment.getFilename();
                type = ATTACHMENT;
            } break;
        }
    }

    /**
     * Only FILE and VIDEO yield an item to open outside the app; for a FILE built by the
     * constructor, that is provider, whose url is the attachment url.
     */
    public Item getExternallyOpen() {
        switch (type) {
            case FILE: return provider;
            case VIDEO: return video;
            default: return null;
        }
    }

    public boolean isAttachment() {
        switch (type) {
            case ATTACHMENT:
            case FILE:
                return true;

            default: return false;
        }
    }

    public boolean isPlayable() {
        switch (type) {
            case GIFV:
            case VIDEO:
                return true;

            default: return false;
        }
    }

    /**
     * Lombok skips generating a getter when one with the same name exists, so this switch is what
     * callers see. For gifv, image, video, article and tweet, the picture comes from thumbnail;
     * link and html have none; rich, file and attachment use image.
     */
    public Item getImage() {
        switch (type) {
            case GIFV:
            case IMAGE:
            case VIDEO:
            case ARTICLE:
            case TWEET:
                return thumbnail;

            case LINK:
            case HTML:
                return null;

            default: return image;
        }
    }

    /**
     * This complements getImage: a gifv embed's thumbnail is already returned by getImage, so here
     * it yields null, and only link, rich and html expose thumbnail as a separate small preview.
     */
    public Item getThumbnail() {
        switch (type) {
            case LINK:
            case RICH:
            case HTML:
                return thumbnail;

            default: return null;
        }
    }

    @Override
    public void assignField(JsonReader reader) throws IOException {
        // Unrecognised keys are skipped so the reader stays positioned at the next name.
        switch (reader.nextName()) {
            case "description":
                description = reader.nextString(description); break;

            case "color":
                color = reader.nextIntOrNull(); break;

            case "timestamp":
                timestamp = reader.nextString(timestamp); break;

            case "fields":
                // Each array element is parsed into a new Field, so fields keeps the JSON order.
                fields = reader.nextList(() -> reader.parse(new Field())); break;

            case "title":
                title = reader.nextString(title); break;

            case "url":
                url = reader.nextString(url); break;

            case "author":
                author = reader.parse(new Item()); break;

            case "provider":
                provider = reader.parse(new Item()); break;

            case "type":
                type = reader.nextString(type); break;

            case "thumbnail":
                thumbnail = reader.parse(new Item()); break;

            case "video":
                video = reader.parse(new Item()); break;

            case "image":
                image = reader.parse(new Item()); break;

            case "footer":
                footer = reader.parse(new Item()); break;

            default:
                reader.skipValue();
                break;
        }
    }

    @Getter
    @EqualsAndHashCode
    @ToString
    public static class Item implements Model {

        /**
         * Prefix for local drawable references: createFileImage appends the integer resource id
         * directly after it.
         */
        public static final String FILE_SCHEME = "res:///";

        /**
         * This initializer runs before the FILE_EXT_* lines below, but those are compile-time
         * String constants, so their values are inlined and already available.
         */
        private static final Map<Integer, Pattern> FILE_EXT_PATTERNS = getFileExtensionPatterns();

        private static final String FILE_EXT_VIDEO = "\\.(?:avi|flv|wmv|mov|mp4)$";
        private static final String FILE_EXT_ACROBAT = "\\.pdf$";
        private static final String FILE_EXT_AE = "\\.ae";
        private static final String FILE_EXT_SKETCH = "\\.sketch$";
        private static final String FILE_EXT_AI = "\\.ai$";
        private static final String FILE_EXT_ARCHIVE = "\\.(?:rar|zip|7z|tar|tar\\.gz)$";
        /**
         * Most patterns end in $, so only the final extension counts: "a.zip.txt" gets the
         * document icon. Matching is case-sensitive, so "REPORT.PDF" matches nothing and gets the
         * unknown icon.
         */
        private static final String FILE_EXT_CODE = "\\.(?:c\\+\\+|cpp|cc|c|h|hpp|mm|m|json|js|rb|rake|py|asm|fs|pyc|dtd|cgi|bat|rss|java|graphml|idb|lua|o|gml|prl|sls|conf|cmake|make|sln|vbe|cxx|wbf|vbs|r|wml|php|bash|applescript|fcgi|yaml|ex|exs|sh|ml|actionscript)$";
        private static final String FILE_EXT_DOCUMENT = "\\.(?:txt|rtf|doc|docx|md|pages|ppt|pptx|pptm|key|log)$";
        private static final String FILE_EXT_SPREADSHEET = "\\.(?:xls|xlsx|numbers|csv|xliff)$";
        private static final String FILE_EXT_WEBCODE = "\\.(?:html|xhtml|htm|js|xml|xls|xsd|css|styl)$";

        private String url;
        private String proxyUrl;
        /**
         * Lombok makes this getter private, so outside code reads the icon only through
         * proxyIconUrl.
         */
        @Getter(AccessLevel.PRIVATE)
        private String iconUrl;
        private String proxyIconUrl;
        private String name;
        private String text;
        private int width;
        private int height;

        // Builds a placeholder image pointing at a bundled file-type icon.
        public static Item createFileImage(String filePath) {
            // Only proxyUrl is set; url stays null. For "report.pdf", proxyUrl becomes FILE_SCHEME
            // followed by the id of the acrobat drawable, at a fixed 30 by 40 size.
            Item item = new Item();
            item.width = 30;
            item.height = 40;
            item.proxyUrl = FILE_SCHEME + getFileDrawable(filePath);

            return item;
        }

        /**
         * A null path or no matching pattern gives the unknown-file icon. When several patterns
         * match, as "app.js" matches both the code and web-code patterns, the icon is whichever
         * entry the HashMap iterates first.
         */
        private static int getFileDrawable(String filePath) {
            if (filePath == null) return R.drawable.ic_file_unkown;

            for (Map.Entry<Integer, Pattern> pair : FILE_EXT_PATTERNS.entrySet()) {
                Matcher m = pair.getValue().matcher(filePath);
                if (!m.find()) continue;

                return pair.getKey();
            }

            return R.drawable.ic_file_unkown;
        }

        private static Map<Integer, Pattern> getFileExtensionPatterns() {
            Map<Integer, Pattern> patterns = new HashMap<>();
            patterns.put(R.drawable.ic_file_video, Pattern.compile(FILE_EXT_VIDEO));
            patterns.put(R.drawable.ic_file_acrobat, Pattern.compile(FILE_EXT_ACROBAT));
            patterns.put(R.drawable.ic_file_ae, Pattern.compile(FILE_EXT_AE));
            patterns.put(R.drawable.ic_file_sketch, Pattern.compile(FILE_EXT_SKETCH));
            patterns.put(R.drawable.ic_file_ai, Pattern.compile(FILE_EXT_AI));
            patterns.put(R.drawable.ic_file_archive, Pattern.compile(FILE_EXT_ARCHIVE));
            patterns.put(R.drawable.ic_file_code, Pattern.compile(FILE_EXT_CODE));
            patterns.put(R.drawable.ic_file_document, Pattern.compile(FILE_EXT_DOCUMENT));
            patterns.put(R.drawable.ic_file_spreadsheet, Pattern.compile(FILE_EXT_SPREADSHEET));
            patterns.put(R.drawable.ic_file_webcode, Pattern.compile(FILE_EXT_WEBCODE));

            return patterns;
        }

        /**
         * width and height remain 0 when their keys are absent, and unknown keys are skipped.
         */
        @Override
        public void assignField(JsonReader reader) throws IOException {
            switch (reader.nextName()) {
                case "url":
                    url = reader.nextString(url); break;

                case "proxy_url":
                    proxyUrl = reader.nextString(proxyUrl); break;

                case "icon_url":
                    iconUrl = reader.nextString(iconUrl); break;

                case "proxy_icon_url":
                    proxyIconUrl = reader.nextString(proxyIconUrl); break;

                case "name":
                    name = reader.nextString(name); break;

                case "text":
                    text = reader.nextString(text); break;

                case "width":
                    width = reader.nextInt(width); break;

                case "height":
                    height = reader.nextInt(height); break;

                default:
                    reader.skipValue();
                    break;
            }
        }
    }

    /**
     * A name and value text pair from an embed's "fields" array; inline stays false unless the
     * JSON sets it.
     */
    @Getter
    @EqualsAndHashCode
    @ToString
    public static class Field implements Model {

        private String name;
        private String value;
        private boolean inline;

        @Override
        public void assignField(JsonReader reader) throws IOException {
            switch (reader.nextName()) {
                case "name":
                    name = reader.nextString(name); break;

                case "value":
                    value = reader.nextString(value); break;

                case "inline":
                    inline = reader.nextBoolean(inline); break;

                default:
                    reader.skipValue();
                    break;
            }
        }
    }
}
