package ce.adapter;

//数据提供器。
public interface ItemProvider<T> {

    //数据大小
    int getCount();

    //根据position返回数据
    T getItem(int position);
}
