package com.amazon.kor.demo.message;

import com.amazon.kor.demo.message.content.ChangeBundleStateContentMessageHandler;
import com.amazon.kor.demo.message.content.ContentMessageHandler;
import com.amazon.kor.demo.message.content.ExpectedContentMessageHandler;
import com.amazon.kor.demo.message.content.RemoveContentMessageHandler;
import com.amazon.kor.demo.message.registration.RegistrationMessageHandler;

import java.util.HashMap;
import java.util.Map;

import lombok.NonNull;

/**
 * Singleton factory to build specific message handlers
 */
public class MessageHandlerFactory {

    private final Map<String, IMessageHandler> m_TopicHandlerMap;

    private final Map<String,IMessageHandler> m_TypeHandlerMap;
    private static volatile MessageHandlerFactory s_instance = null;

    public static MessageHandlerFactory getInstance() {
        if(s_instance == null) {
            synchronized(MessageHandlerFactory.class) {
                if(s_instance == null) {
                    s_instance = new MessageHandlerFactory();
                }
            }
        }
        return s_instance;
    }

    /**
     * Returns a message handler that can handle an inbound message existing on the
     * given topic
     *
     * @param topic The topic to find a corresponding message handler for
     * @return An instance of a message handler, or null if there wasn't a matching handler for the
     * given topic
     */
    public IMessageHandler getMessageHandlerForTopic(final String topic) {
        IMessageHandler handler = null;
        if (topic != null) {
            handler = m_TopicHandlerMap.get(topic);
        }
        return handler;
    }

    /**
     * Returns a message handler that can handle an inbound message of the
     * given type
     *
     * @param type The message type to find a corresponding message handler for
     * @return An instance of a message handler, or null if there wasn't a matching handler for the
     * given type
     */
    public IMessageHandler getMessageHandlerForType(@NonNull final String type) {
        return m_TypeHandlerMap.get(type);
    }

    /**
     * Build a MessageHandlerFactory to aid in decomposing message handling delegation
     */
    private MessageHandlerFactory() {
        m_TopicHandlerMap = new HashMap<String, IMessageHandler>();
        m_TopicHandlerMap.put(MessageConstants.REGISTRATION_ACTION, new RegistrationMessageHandler());
        m_TopicHandlerMap.put(MessageConstants.CONTENT_ACTION, new ContentMessageHandler());

        m_TypeHandlerMap = new HashMap<String, IMessageHandler>();
        m_TypeHandlerMap.put(MessageConstants.EXPECTED_CONTENT_MESSAGE_TYPE, new ExpectedContentMessageHandler());
        m_TypeHandlerMap.put(MessageConstants.REMOVE_CONTENT_MESSAGE_TYPE, new RemoveContentMessageHandler());
        m_TypeHandlerMap.put(MessageConstants.CHANGE_BUNDLE_STATE_CONTENT_MESSAGE_TYPE, new ChangeBundleStateContentMessageHandler());
    }
}
