/*
 * Holds one user profile parsed from JSON, keeping nearly every value as a string and the four
 * list fields as raw ArrayLists of strings. Two constructors fill the fields through the setters.
 * The flat form reads one object. The tagged form reads the profile from a nested "user" object
 * and the lists from the outer object. A missing required key makes getString or getJSONArray
 * throw. The constructor catches and prints the exception, so the object is still built, but every
 * field after that point keeps its default: null, or 0 for score.
 */
package com.bridalia.common.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PullUser implements Serializable {

    private String id;
    private String phone;
    private String nickname;
    private String gender;
    private String birthday;
    private String hometown;
    private String age;
    private String habit;
    private String accountIn;
    private String accountOut;
    /**
     * Stored as the raw "is_online" text; nothing here turns it into a boolean.
     */
    private String isOnline;
    private String avatar;
    /**
     * Filled from the JSON key "recommand", the same label toString prints.
     */
    private String recommend;
    private String nature;
    private String serviceType;
    private String voice;
    private String constellation;
    /**
     * Read with optString in the tagged constructor, so it is "" when absent there, but with
     * getString in the flat one, where a missing key aborts parsing.
     */
    private String easemobUuid;
    /**
     * Both constructors use optString, so a missing "out_time" gives "" rather than stopping the
     * parse.
     */
    private String outTime;
    private String type;
    /**
     * Also returned by getIntroduction, so the two getters always agree.
     */
    private String description;
    private String whyMe;
    private String role;
    private String rate;
    private String likeCount;
    private String height;
    private String year;
    /**
     * The tagged constructor reads this from the outer object, not from "user"; the flat
     * constructor requires it.
     */
    private String serviceGrade;
    private String customerGrade;
    /**
     * Only the tagged constructor sets this, from the outer object; after the flat constructor it
     * stays null unless setIsLiked is called.
     */
    private String isLiked;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /**
     * Filled through optInt, so it is 0 when "score" is missing or its value cannot be read as a
     * number.
     */
    private int score;
    /**
     * Raw list. The constructors add only non-empty strings to it, and the flat one always sets a
     * list, empty when "tags" is missing.
     */
    private ArrayList tags;
    private ArrayList jobs;
    private ArrayList wishes;
    private ArrayList todos;

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public String getCustomerGrade() {
        return customerGrade;
    }

    public void setJobs(ArrayList jobs) {
        this.jobs = jobs;
    }

    public void setCustomerGrade(String customerGrade) {
        this.customerGrade = customerGrade;
    }

    public void setWishes(ArrayList wishes) {
        this.wishes = wishes;
    }

    public void setIsLiked(String isLiked) {
        this.isLiked = isLiked;
    }

    public ArrayList getJobs() {
        return jobs;
    }

    public void setTodos(ArrayList todos) {
        this.todos = todos;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getIsLiked() {
        return isLiked;
    }

    /**
     * Leaves every field at its default, null or 0, for callers that fill the object through
     * setters.
     */
    public PullUser() {

    }

    // Parses a response that wraps the user under "user", with tags, jobs, todos and wishes
    // beside it; the int only selects this form.
    public PullUser(JSONObject json, int tag) {
        // getString and getJSONArray throw JSONException on a missing key. Parsing then jumps to
        // the catch, so fields set before the failing key keep their values and later ones stay
        // unset.
        try {
            // Scalar profile fields come from this nested object. The four arrays, "is_liked" and
            // "service_grade" come from the outer json.
            JSONObject jsonObject = json.getJSONObject("user");
            setId(jsonObject.getString("id"));
            setPhone(jsonObject.getString("phone"));
            setNickname(jsonObject.getString("nickname"));
            setGender(jsonObject.getString("gender"));
            setBirthday(jsonObject.getString("birthday"));
            setHometown(jsonObject.getString("hometown"));
            setAge(jsonObject.getString("age"));
            setIsOnline(jsonObject.getString("is_online"));
            setAvatar(jsonObject.getString("avatar"));
            setType(jsonObject.getString("type"));
            setWhyMe(jsonObject.getString("why_me"));
            setDescription(jsonObject.getString("description"));
            // optString yields "" instead of throwing, so optional keys like this never abort the
            // parse.
            setOutTime(jsonObject.optString("out_time"));
            setHabit(jsonObject.getString("habit"));
            setRecommend(jsonObject.getString("recommand"));
            setAccountIn(jsonObject.getString("account_in"));
            setAccountOut(jsonObject.getString("account_out"));
            setNature(jsonObject.getString("nature"));
            setRate(jsonObject.optString("rate"));
            setRole(jsonObject.optString("role"));
            setHeight(jsonObject.optString("height"));
            setScore(jsonObject.optInt("score"));
            setCustomerGrade(jsonObject.optString("customer_grade"));
            // Unlike its neighbours, this key is read from the outer object.
            setServiceGrade(json.optString("service_grade"));
            setYear(jsonObject.optString("year"));
            setServiceType(jsonObject.getString("service_type"));
            setLikeCount(jsonObject.getString("like_count"));
            JSONArray array1 = json.getJSONArray("tags");
            ArrayList list1 = new ArrayList();
            for (int i = 0; i < array1.length(); i++) {
                String string = array1.getString(i);
                // Empty entries are dropped, so ["a", "", "b"] becomes a two-element list ["a",
                // "b"].
                if (string != null && !"".equals(string)) {
                    list1.add(string);
                }
            }
            setTags(list1);
            JSONArray array2 = json.getJSONArray("jobs");
            ArrayList list2 = new ArrayList();
            for (int i = 0; i < array2.length(); i++) {
                String string = array2.getString(i);
                if (string != null && !"".equals(string)) {
                    list2.add(string);
                }
            }
            setJobs(list2);
            JSONArray array3 = json.getJSONArray("todos");
            ArrayList list3 = new ArrayList();
            for (int i = 0; i < array3.length(); i++) {
                String string = array3.getString(i);
                if (string != null && !"".equals(string)) {
                    list3.add(string);
                }
            }
            setTodos(list3);
            JSONArray array4 = json.getJSONArray("wishes");
            ArrayList list4 = new ArrayList();
            for (int i = 0; i < array4.length(); i++) {
                String string = array4.getString(i);
                if (string != null && !"".equals(string)) {
                    list4.add(string);
                }
            }
            // Reached only when all four arrays parsed. isLiked is set before wishes, but both
            // come from already-built data, so their order does not change the result.
            setIsLiked(json.optString("is_liked"));
            setWishes(list4);
            // These three keys are optional in this form but required in the flat constructor.
            setVoice(jsonObject.optString("voice"));
            setConstellation(jsonObject.optString("constellation"));
            setEasemobUuid(jsonObject.optString("easemob_uuid"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public PullUser(JSONObject json) {
        try {
            setId(json.getString("id"));
            setPhone(json.getString("phone"));
            setNickname(json.getString("nickname"));
            setGender(json.getString("gender"));
            setBirthday(json.getString("birthday"));
            setHometown(json.getString("hometown"));
            setAge(json.getString("age"));
            setIsOnline(json.getString("is_online"));
            setAvatar(json.getString("avatar"));
            setType(json.getString("type"));
            setWhyMe(json.getString("why_me"));
            setDescription(json.getString("description"));
            setOutTime(json.optString("out_time"));
            setHabit(json.getString("habit"));
            setRecommend(json.getString("recommand"));
            setAccountIn(json.getString("account_in"));
            setAccountOut(json.getString("account_out"));
            setNature(json.getString("nature"));
            // Same rule as the tagged form: 0 when "score" is missing or not numeric.
            setScore(json.optInt("score"));
            setCustomerGrade(json.optString("customer_grade"));
            setRate(json.optString("rate"));
            setRole(json.optString("role"));
            setHeight(json.optString("height"));
            setYear(json.optString("year"));
            setServiceType(json.getString("service_type"));
            setLikeCount(json.getString("like_count"));
            // Required in this form, unlike the tagged constructor, which uses optString and reads
            // it from the outer object.
            setServiceGrade(json.getString("service_grade"));
            JSONArray array1 = json.optJSONArray("tags");
            ArrayList list = new ArrayList();
            // "tags" may be missing, in which case optJSONArray returns null
            if (array1 != null) {
                for (int i = 0; i < array1.length(); i++) {
                    String string = array1.getString(i);
                    if (string != null && !"".equals(string)) {
                        list.add(string);
                    }
                }
            }
            // Once this line runs, tags is a non-null list, empty when "tags" was absent or held
            // only empty strings.
            setTags(list);
            // Required here. A missing one throws after tags is already set, leaving the remaining
            // fields of the three null.
            setVoice(json.getString("voice"));
            setConstellation(json.getString("constellation"));
            setEasemobUuid(json.getString("easemob_uuid"));


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setHometown(String hometown) {
        this.hometown = hometown;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public void setNature(String nature) {
        this.nature = nature;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public void setEasemobUuid(String easemobUuid) {
        this.easemobUuid = easemobUuid;
    }

    public void setIsOnline(String isOnline) {
        this.isOnline = isOnline;
    }

    public void setAccountIn(String accountIn) {
        this.accountIn = accountIn;
    }

    public void setOutTime(String outTime) {
        this.outTime = outTime;
    }

    public void setAccountOut(String accountOut) {
        this.accountOut = accountOut;
    }

    public void setHabit(String habit) {
        this.habit = habit;
    }

    public void setTags(ArrayList tags) {
        this.tags = tags;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setWhyMe(String whyMe) {
        this.whyMe = whyMe;
    }

    public void setYear(String year) {
        this.year = year;
    }


    public ArrayList getWishes() {
        return wishes;
    }

    public String getId() {
        return id;
    }

    public ArrayList getTodos() {
        return todos;
    }

    public String getPhone() {
        return phone;
    }

    public String getHeight() {
        return height;
    }

    public String getNickname() {
        return nickname;
    }

    public String getYear() {
        return year;
    }

    public String getGender() {
        return gender;
    }

    public void setServiceGrade(String serviceGrade) {
        this.serviceGrade = serviceGrade;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getServiceGrade() {
        return serviceGrade;
    }

    public String getHometown() {
        return hometown;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getOutTime() {
        return outTime;
    }

    public String getAccountOut() {
        return accountOut;
    }

    public String getHabit() {
        return habit;
    }

    /**
     * The declared type is generic but the field is raw, so this hands back whatever list setTags
     * received, as the same reference rather than a copy.
     */
    public ArrayList<String> getTags() {
        return tags;
    }

    public String getVoice() {
        return voice;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public String getIntroduction() {
        return description;
    }


    /**
     * Labels use the JSON key names, for example account_in and recommand. It omits score,
     * serviceGrade, customerGrade and isLiked. Lists print through ArrayList.toString, for example
     * tags=[a, b].
     */
    @Override
    public String toString() {
        return "PullUser{" +
                "id='" + id + '\'' +
                ", phone='" + phone + '\'' +
                ", nickname='" + nickname + '\'' +
                ", gender='" + gender + '\'' +
                ", birthday='" + birthday + '\'' +
                ", hometown='" + hometown + '\'' +
                ", age='" + age + '\'' +
                ", habit='" + habit + '\'' +
                ", account_in='" + accountIn + '\'' +
                ", account_out='" + accountOut + '\'' +
                ", is_online='" + isOnline + '\'' +
                ", avatar='" + avatar + '\'' +
                ", recommand='" + recommend + '\'' +
                ", nature='" + nature + '\'' +
                ", service_type='" + serviceType + '\'' +
                ", voice='" + voice + '\'' +
                ", constellation='" + constellation + '\'' +
                ", easemob_uuid='" + easemobUuid + '\'' +
                ", out_time='" + outTime + '\'' +
                ", type='" + type + '\'' +
                ", description='" + description + '\'' +
                ", why_me='" + whyMe + '\'' +
                ", role='" + role + '\'' +
                ", rate='" + rate + '\'' +
                ", like_count='" + likeCount + '\'' +
                ", tags=" + tags +
                ", jobs=" + jobs +
                ", wishes=" + wishes +
                ", todos=" + todos +
                ", height='" + height + '\'' +
                ", year='" + year + '\'' +
                '}';
    }
}
