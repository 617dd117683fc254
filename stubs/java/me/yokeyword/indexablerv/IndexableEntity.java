// Stand-in for IndexableRecyclerView's IndexableEntity (library not served): an item listed under
// the index of its getFieldIndexBy() text.
package me.yokeyword.indexablerv;

public interface IndexableEntity {

    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    void setFieldPinyinIndexBy(String pinyin);
}
