// Stand-in for me.yokeyword.indexablerv.IndexableEntity (IndexableRecyclerView library, not served
// here): an item of an IndexableLayout, grouped by the first letter of its index field.
package me.yokeyword.indexablerv;

public interface IndexableEntity {
    /** The text the item is indexed by, e.g. a name. */
    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    /** Receives the pinyin (or the plain text, for Latin letters) worked out from the index field. */
    void setFieldPinyinIndexBy(String pinyin);
}
