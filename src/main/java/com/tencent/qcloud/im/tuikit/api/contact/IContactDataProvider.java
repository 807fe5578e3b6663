/*
 * Source of a contact list. Add and update take whole beans, while delete takes only an id string.
 */
package com.tencent.qcloud.im.tuikit.api.contact;

import com.tencent.qcloud.im.tuikit.business.contact.model.ContactInfoBean;

import java.util.List;

public interface IContactDataProvider {
    List<ContactInfoBean> getDataSource();

    void addContact(ContactInfoBean contact);
    void deleteContact(String id);
    void updateContact(ContactInfoBean contact);
}
