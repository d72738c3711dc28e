package unnamed;

/** Told the loader LoaderCache#requestLoader found (null when there is none). */
public interface LoaderListener {
    void onLoaded(LoadResult result);
}
