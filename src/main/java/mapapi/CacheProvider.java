package mapapi;

import java.util.HashMap;

/**
 * 该类用来提供数据源
 */

public interface CacheProvider {

    /**
     * 获得数据源
     * @return HashMap 数据源
     */
     HashMap getCache();
}
