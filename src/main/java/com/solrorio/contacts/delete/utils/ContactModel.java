/*
 * Holds one contact's details as strings: ids, lookup key, account type and account name, display
 * name, number and thumbnail. They are exposed through plain getters and setters with no
 * validation. Any field that has not been set returns null.
 */
package com.solrorio.contacts.delete.utils;

/**
 * Built with the default constructor, so every field starts null until its setter runs, and
 * nothing keeps the ids consistent with each other.
 */
public class ContactModel {
    private String ContactId;
    private String ContactRawId;
    private String ContactLookupKey;
    private String ContactAccountType;
    private String Name;
    private String ContactAccountName;
    private String ContactNumber;
    private String ContactDataId;
    private String ContactThumbnail;

    public String getContactRawId() {
        return this.ContactRawId;
    }

    public String getContactAccountName(){
        return this.ContactAccountName;
    }

    public String getContactAccountType(){
        return this.ContactAccountType;
    }

    public String getContactDataId(){
        return this.ContactDataId;
    }

    public String getContactId(){
        return this.ContactId;
    }

    public String getContactLookupKey(){
        return this.ContactLookupKey;
    }

    public String getContactNumber(){
        return this.ContactNumber;
    }

    public String getContactThumbnail(){
        return this.ContactThumbnail;
    }

    public String getName(){
        return this.Name;
    }

    /**
     * Setter parameter names differ from the field names, but each setter writes the field its
     * method name refers to.
     */
    public void setContactAccountName(String AccountName){
        this.ContactAccountName = AccountName;
    }
    public void setContactAccountType(String contactAccountType) {
        this.ContactAccountType = contactAccountType;
    }
    public void setContactDataId(String ContactDataId){
        this.ContactDataId = ContactDataId;
    }
    public void setContactId(String ContactId){
        this.ContactId = ContactId;
    }
    public void setContactLookupKey(String lookUpKey){
        this.ContactLookupKey = lookUpKey;
    }
    public void setContactNumber(String mobileNumber){
        this.ContactNumber = mobileNumber;
    }
    public void setContactRawId(String RawId){
        this.ContactRawId = RawId;
    }
    public void setContactThumbnail(String thumbnail){
        this.ContactThumbnail = thumbnail;
    }
    public void setName(String mName){
        this.Name = mName;
    }
}
