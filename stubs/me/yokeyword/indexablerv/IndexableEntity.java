/* Stand-in for indexablerv's IndexableEntity (not served by Maven Central): an item of an IndexableLayout. */
package me.yokeyword.indexablerv;

public interface IndexableEntity {
    /** The text the item is indexed and sorted by. */
    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    /** Given the index letter the layout filed the item under. */
    void setFieldPinyinIndexBy(String pinyin);
}
