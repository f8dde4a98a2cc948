package com.ur.util.event;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Application-wide listener registry: publishers reach every listener registered for a type.
 */
public final class EventNotificationService
{
  private static final Map<Class<?>, List<Object>> listeners = new ConcurrentHashMap<>();

  private EventNotificationService()
  {
  }

  /**
   * @param owner the object on whose behalf the listener is registered
   */
  public static <T> void register(Object owner, Class<T> type, T listener)
  {
    listeners.computeIfAbsent(type, t -> new CopyOnWriteArrayList<>()).add(listener);
  }

  /**
   * Hands every listener registered for the type to the notification, in registration order.
   */
  public static <T> void notifyListeners(Class<T> type, Consumer<? super T> notification)
  {
    for (Object each : listeners.getOrDefault(type, List.of()))
    {
      notification.accept(type.cast(each));
    }
  }
}
