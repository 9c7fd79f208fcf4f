/*
 * Shows a vertical, scrollable list of challenge entries for one of three categories, picked by
 * the "Register" string in the fragment's arguments. onCreateView inflates the layout, creates an
 * empty list, and hands that same list to a new AcceptChallengesAdapter on the RecyclerView. Only
 * then does it run one of three builder methods, which append fixed title and text pairs to the
 * list through MyUtils.setAcceptChallenges. No change notification follows, so the rows rely on
 * the list being complete before the RecyclerView's first layout pass, which comes after
 * onCreateView returns. A Register value matching none of the three leaves the list empty.
 */
package com.zennotec.zennotec.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotec.zennotec.Adapter.AcceptChallengesAdapter;
import com.zennotec.zennotec.Model.AcceptChallenges;
import com.zennotec.zennotec.R;
import com.zennotec.zennotec.Utils.MyUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no data source other than string literals: every entry comes from the three builder
 * methods below, and the category is fixed by the arguments Bundle when the view is created.
 */
public class AcceptChallengesFragment extends Fragment {

    /**
     * Backing list shared with the adapter; the builder methods append to it in order, so
     * insertion order is display order.
     */
    private List<AcceptChallenges> acceptChallengesModelList;
    /**
     * Adapter built over acceptChallengesModelList in onCreateView; kept as a field but not used
     * again after setAdapter within this class.
     */
    private AcceptChallengesAdapter acceptChallengesAdapter;
    /**
     * Category key read from the arguments; compared case-sensitively against "Health", "selfCare"
     * and "RelationShip" to choose which builder runs.
     */
    private String register;

    /**
     * Builds the list on every call, because both the list and the adapter are recreated here
     * rather than kept from an earlier view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        LinearLayout rootView = (LinearLayout) inflater.inflate(R.layout.fragment_accept_challenges, container, false);

        // A fresh list on each call means that when the view is rebuilt, the entries are added
        // again to an empty list instead of doubling the old one.
        acceptChallengesModelList = new ArrayList<>();

        // getArguments() must return a Bundle, so the fragment has to be created with arguments
        // set, or this line throws. The two-argument getString returns "" when the key is missing
        // or maps to null, so register is never null and the equals checks below cannot throw.
        register = getArguments().getString("Register", "");

        // The id must exist in fragment_accept_challenges, or findViewById returns null and the
        // next line fails.
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        // Vertical and not reversed, so the entry added first sits at the top; for example, index
        // 0 of the Health list is the first row shown.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The adapter gets the list while it is still empty; it is filled by the builder calls
        // further down.
        acceptChallengesAdapter = new AcceptChallengesAdapter(getContext(), acceptChallengesModelList);
        // Attaching the adapter before filling the list works only because layout happens later;
        // filling it after the view is on screen would need a notify call on the adapter.
        recyclerView.setAdapter(acceptChallengesAdapter);

        // Exact, case-sensitive match: "health" or "HEALTH" would match nothing and leave the list
        // empty.
        if (register.equals("Health"))
            initView();

        // A separate if rather than else-if, but the three keys differ, so at most one builder
        // runs for any value of register.
        if (register.equals("selfCare"))
            initSelfCare();

        // The key's mixed casing must be passed exactly as written here by whatever creates the
        // fragment.
        if (register.equals("RelationShip"))
            initRelationShip();

        // Inflated with attachToRoot false, so the fragment framework attaches this view to the
        // container itself.
        return rootView;
    }

    /**
     * Appends the selfCare set, 23 entries, indexes 0 through 22 in call order; each call passes a
     * short heading first and a longer body second.
     */
    private void initSelfCare() {
        // Index 0, the top row for selfCare; the body's "\n" + "\n" pairs make an empty line
        // between its three paragraphs, and because + joins only literals the whole body is one
        // constant string.
        acceptChallengesModelList.add(MyUtils.setAcceptChallenges("Create daily white space in your calendar for 30 days.",
                "A lot of us think that we should put as many things on our calendar as possible, and if there is blank space, it must be filled up.\n" +
                        "\n" +
                        "But actually, it is good to have a bit of completely free time every day.\n" +
                        "\n" +
                        "When you make your life too organized and full of to-do lists, anxiety happens.  Allow yourself to set aside some time to just “stop” and relax."));

        // Index 1; three paragraphs separated by blank lines, the same "\n\n" layout as the entry
        // above.
        acceptChallengesModelList.add(MyUtils.setAcceptChallenges("Set a “no expectation” rule for 30 days.",
                "You’d be surprised by how much of our anger and disappointment comes from other people or events not living up to our expectations.\n" +
                        "\n" +
                        "So try to open your mind to new possibilities! Don’t plan that trip abroad so much, go easy on your ideal partner “list” etc.\n" +
                        "\n" +
                        "Also, ask yourself what expectations you have for yourself? It is good to have dreams and goals but don’t go over the top. Be kind to yourself! You are doing your best, so stop obsessing over your mistakes."));

        acceptChallengesModelList.add(MyUtils.setAcceptChallenges("Compliment someone each day.",
                "The power of random daily compliments is underrated!\n" +
                        "\n" +
                        "This little act of kindness can make someone’s day. It also gives you a reason to smile and focus on something good for a second. Plus, it’s a great way to build trust and start conversations with strangers.\n" +
                        "\n" +
                        "And finally, what goes around, comes around! \uD83D\uDE09"));

        // Index 3; four paragraphs, so the body contains three "\n\n" separators.
        acceptChallengesModelList.add(MyUtils.setAcceptChallenges("Take one photo a day.",
                "Make a little 30-day photo diary. Create a folder on your phone or your computer and save the photos in there.\n" +
                        "\n" +
                        "But the rule is that only 1 photo can go in it per day. We are used to posting so much meaningless stuff on social media, that it will be good to try and pick just one moment a day that is photo worthy.\n" +
                        "\n" +
                        "It works the other way round, too. Sometimes you may think there is nothing good or interesting happening in your life at all. This challenge will make you look for little happy moments harder, trust me, there is always something.\n" +
                        "\n" +
                        "After 30 days have a look at your photo collection to see how amazing your life actually is."));

        // Index 4; a single paragraph with no line breaks at all.
        acceptChallengesModelList.add(MyUtils.setAcceptChallenges("Write down 3 things you are grateful for every day.",
                "Start a gratitude diary and every evening before going to sleep jot down three things you are thankful for. These can be the tiniest things, like good weather or getting a compliment from someone."));

        // Index 5; two paragraphs joined by one blank line.
        acceptChallengesModelList.add(MyUtils.setAcceptChallenges("Avoid toxic people for 30 days.",
                "OK, this may sound like it shouldn’t be in the “easy” section. Of course, sometimes you will just have to face negative people and there will be no way around it.\n" +
                        "\n" +
                        "But the idea is that you will make a conscious effort to avoid them. And will try to stay away from arguments and drama."));

        // Index 6; four paragraphs, with quoted example sentences kept inline inside the third.
        acceptChallengesModelList.add(MyUtils.setAcceptChallenges("Try to avoid negative affirmations for 30 days.",
                "Again, the goal of this challenge is for you to develop a habit of using words with contractions less.\n" +
                        "\n" +
                        "Try to flip the sentences to focus on the positive rather than the negative.\n" +
                        "\n" +
                        "For example, instead of saying “I probably won’t be able to do this”, say “I will try my best to do this”.\n" +
                        "\n" +
                        "This will teach your brain to look for opportunities and to see the good in every situation."));

        // Index 7; the heading's apostrophe is a typographic character inside the literal, not an
        // escape.
        acceptChallengesModelList.add(MyUtils.setAcceptChallenges("Listen to music for the mood you want to be in, instead of the mood you’re already in.",
                "It is interesting how we usually listen to sad songs when we are sad, even though listening to something upbeat could have actually cheered us up a little bit.\n" +
                        "\n" +
                        "Make a playlist of happy songs and listen to them whenever you are starting to feel sad or lonely.\n" +
                        "\n" +
                        "It is important to catch a bad mood early and make sure it doesn’t get worse."));

        // Index 8; four paragraphs, among the longer bodies in this set.
        acceptChallengesModelList.add(MyUtils.setAcceptChallenges("Throw away one (new) thing every day.",
                "This will do so much good for you. Both for the physical space around you and the mental space in your head.\n" +
                        "\n" +
                        "Start with little things, that are just trash, like your actual trash from your kitchen, or old receipts and tissues in your pockets.\n" +
                        "\n" +
                        "Then, move on to things you know you have to go through, but couldn’t make yourself to. This includes items like old documents in your drawer and duplicate photos. Then, sort out clothes you haven’t worn for the last 5 years and probably never will. Of course, consider donating these to charity rather than throwing away, but this still counts as getting rid of them.\n" +
                        "\n" +
                        "And finally, find the strength to throw away those little keepsakes that connect you to negative things from your past and keep you from moving forward."));

        // Index 9; three paragraphs separated by blank lines.
        acceptChallengesModelList.add(MyUtils.setAcceptChallenges("Write for 10 minutes in a journal every day.",
                "Buy a notepad and write about your day in it. This may sound like something only teenage girls do, but actually, journaling is an extremely powerful mindfulness exercise.\n" +
                        "\n" +
                        "Putting your thoughts and feelings on paper will help you get you in touch with your internal world, reduce stress and solve problems more effectively.\n" +
                        "\n" +
                        "Plus, this way you can keep track of your personal achievements. After 30 days re-read your journal to see how far you’ve come."));

        // Index 10; three paragraphs.
        acceptChallengesModelList.add(MyUtils.setAcceptChallenges("Finish reading a (good) book in 30 days.",
                "This isn’t as easy as it sounds. How many books have you started reading but never finished? Or finished half a year later? Or even just bought and never opened them at all?\n" +
                        "\n" +
                        "To avoid this, set yourself a goal to actually finish it in 30 days this time. Read at your own pace. You can either do 10 minutes every day before going to bed or a couple of hours during a rainy weekend.\n" +
                        "\n" +
                        "Make sure to choose something that will help your personal growth as well. We have a list of 10 LOA books that we recommend here. But you can choose anything that you find motivational and inspirational."));

        // Index 11; three paragraphs.
        acceptChallengesModelList.add(MyUtils.setAcceptChallenges("Take 10 minutes every day to practice self-care.",
                "We all often get caught up in our daily chores so much that we don’t leave any time for practicing self-care.\n" +
                        "\n" +
                        "So for the next 30 days try doing more of what makes you happy. Start with identifying all the activities that make you feel better and make a list of them and include as many as possible.\n" +
                        "\n" +
                        "Then put them on your calendar and start doing them every day. Don’t forget to check in with yourself regularly to make sure you are actually doing things that make you feel good."));

        // Index 12; the heading string itself contains a "\n", which travels to
        // MyUtils.setAcceptChallenges as part of the title.
        acceptChallengesModelList.add(MyUtils.setAcceptChallenges("Meditate for 5-15 minutes every day.\n",
                "If you’re feeling like you can’t quieten your thoughts and are constantly stressed because of that, try meditation.\n" +
                        "\n" +
                        "It’s not that hard, and if you are thinking that it always involves sitting in an uncomfortable lotus position. Relax, you can sit in a chair, lie down on a bed or even walk around.\n" +
                        "\n" +
                        "Plus, there are plenty of free guided meditations out there that can help you get more benefits in less time. If you are interested"));

        // Index 13; three paragraphs.
        acceptChallengesModelList.add(MyUtils.setAcceptChallenges("Go to bed at the same time every day (and wake up at the same time).",
                "Getting a good night’s sleep is so very important. But unfortunately, many people don’t have an evening routine and end up feeling tired and stressed.\n" +
                        "\n" +
                        "Think about what time you need to wake up to have a rush free morning. Count 7-9 hours (depending on how much sleep you personally need) back from that and decide that’s the time you are now going to bed every day.\n" +
                        "\n" +
                        "Start getting ready for sleep 20 minutes before that by shutting down the computer screen and taking a nice hot shower."));

        // Index 14; after three blank-line paragraphs, the six idea lines are separated by a
        // single "\n" each, so they stack with no empty line between them.
        acceptChallengesModelList.add(MyUtils.setAcceptChallenges("Do one random act of kindness every day.",
                "This is your chance to spread positivity and maybe even make someone’s entire day.\n" +
                        "\n" +
                        "It’s easier than you think, there are hundreds of little things you can do every day. Compliments and donations are always a good way to go.\n" +
                        "\n" +
                        "And here are some other ideas, just to get you started:\n" +
                        "\n" +
                        "Befriend that lonely person in your company or group of friends.\n" +
                        "Let the person who seems to be in a rush move in front of you.\n" +
                        "Let people merge-in during traffic.\n" +
                        "Say thank you –  a lot – to the bus driver, the barista, the grocery store cashiers etc. Everyone works hard and would love to hear that you appreciate it.\n" +
                        "Offer to help your friend move/unpack.\n" +
                        "Help someone whose car has broken down."));

        // Index 15; three paragraphs.
        acceptChallengesModelList.add(MyUtils.setAcceptChallenges("Add a new detail to your dream board every day.",
                "The secret of effective visualization is making it as strong and vibrant and detailed as you can.\n" +
                        "\n" +
                        "So this is your chance to really work on your dream board. Choose one big goal and then drill down to the level of detail.\n" +
                        "\n" +
                        "Add one new thing to your dream board every day to make the final result as specific as possible."));

        // Index 16; five paragraphs, four "\n\n" separators.
        acceptChallengesModelList.add(MyUtils.setAcceptChallenges("Talk to one stranger each day.",
                "Yes, we are moving on to the harder ones. And for many, talking to strangers probably sounds like an impossible task.\n" +
                        "\n" +
                        "Even if you don’t have social anxiety, talking to someone new is never easy.\n" +
                        "\n" +
                        "But it is one of the easiest ways to meet new people, start relationships, find new job opportunities and just open yourself to new possibilities.\n" +
                        "\n" +
                        "So for the next 30 days make yourself chat with one stranger per day. The conversation can literally be as short as “Hi. Is this seat taken?”, “No, it’s not”, “Great, thank you”.\n" +
                        "\n" +
                        "Because you never know, you might end up having a long, interesting chat with that person. Just don’t overthink it and stay friendly"));

        // Index 17; four paragraphs, with single typographic quotes around a name inside the last
        // one.
        acceptChallengesModelList.add(MyUtils.setAcceptChallenges("Re-evaluate one long-held belief.",
                "Questioning your beliefs is a great way to rid yourself of the mindset that is holding you back in life.\n" +
                        "\n" +
                        "The hardest part here is probably actually recognizing which beliefs are limiting.\n" +
                        "\n" +
                        "It can be something as simple as not trying a new sport because you think you won’t enjoy it. But you could end up loving it, joining your local team, making lots of new friends and maybe even meeting your soulmate.\n" +
                        "\n" +
                        "Of course, other limiting beliefs can be more complex. To discover what they are and how to get rid of them, try the online program called ‘Origins‘. It works wonders for shattering negative beliefs about money, love, and success. And opens your mind to a new and exciting life."));

        // Index 18; four paragraphs.
        acceptChallengesModelList.add(MyUtils.setAcceptChallenges("Try a new hobby for 30 days.",
                "Following from the previous point about trying new things, why don’t you pick up a new hobby and commit to it for 30 days.\n" +
                        "\n" +
                        "This is especially great for those who are getting bored with their daily routine. It’ll break up your typical day and add a bit of excitement.\n" +
                        "\n" +
                        "Plus, new hobbies push you out of your comfort zone and as we all know that is where the opportunity for growth is.\n" +
                        "\n" +
                        "But it isn’t just about new skills. It is also about getting to know new people. When you try something new, you’re bound to meet new people. And they may end up playing a huge role in your life."));

        // Index 19; four paragraphs.
        acceptChallengesModelList.add(MyUtils.setAcceptChallenges("Media-fast for 30 days.",
                "Also called a ‘Digital Detox‘. Don’t watch any tv when you get back home from work and don’t spend any time on Facebook.\n" +
                        "\n" +
                        "Limit yourself to only using your phone for necessities.\n" +
                        "\n" +
                        "Stop the information overload and try living simply. You will be amazed how much free time you have left! Free time that you can spend on something much more productive.\n" +
                        "\n" +
                        "And you will also notice your mood improve because a lot of the things we watch on tv or read in our newsfeed just annoy or upset us anyway."));

        // Index 20; four paragraphs.
        acceptChallengesModelList.add(MyUtils.setAcceptChallenges("Ditch one bad habit you have.",
                "No one knows you better than you do. So you should be the one to decide which one bad habit is ruining your life and then try to ditch it.\n" +
                        "\n" +
                        "It can be swearing, drinking, procrastinating, eating junk food and so on.\n" +
                        "\n" +
                        "It is time to face this problem, whatever it is.\n" +
                        "\n" +
                        "Of course, there is also a chance that you feel like something is holding you back, but you honestly don’t know what it is."));

        // Index 21; one paragraph with no breaks.
        acceptChallengesModelList.add(MyUtils.setAcceptChallenges("Do something that scares you every day.",
                "Doing something that scares you isn’t easy at all, but it will help you push your boundaries in the future, make you more productive and prepare you to grasp opportunities when they arise."));

        // Index 22, the last and bottom row for selfCare; five paragraphs.
        acceptChallengesModelList.add(MyUtils.setAcceptChallenges("Don’t complain for 30 days.",
                "This is a great way to create a more positive life by eliminating negative statements. You will become more self-aware, more mindful and a happier person in general.\n" +
                        "\n" +
                        "Start by tracking what you complain about and how often!\n" +
                        "\n" +
                        "You may be doing it without even noticing it. And chances are you are complaining about the same things to the same people. So you just need to realize that you are doing it, that is the first step.\n" +
                        "\n" +
                        "The second step is to force yourself to stop as soon as you start complaining. Or better yet, not let the negative words leave your mouth at all.\n" +
                        "\n" +
                        "And if there is something serious you absolutely have to complain about, turn the complaint into looking for a solution. Don’t just say what the problem is, also brainstorm what can be done about it."));
    }

    /**
     * Appends the RelationShip set, 15 entries at indexes 0 through 14; most bodies are single
     * paragraphs, and a few use a lone "\n" between paragraphs instead of a blank line.
     */
    private void initRelationShip() {
        // Index 0, the top row for RelationShip; one paragraph with double spaces between
        // sentences, kept as written in the string.
        acceptChallengesModelList.add(MyUtils.setAcceptChallenges("Put on music and ask your partner to dance with you, even for just one song.",
                "Often, in life, we get caught up in so much that is not important and we are left with very little time for things that are important.  We begin to allow our relationships slip away as we get “plugged in” to our smart phones, our computer, our gaming device and other things that distract us from what matters to us.  Some people tell me that getting plugged in often helps them relax from a stressful day or allows them to do no brainer type of activities.  Today’s challenge doesn’t have to take a long time.  You might put on music and ask for one dance.  Showing your partner that you want to take 5 minutes out of your day to hold them can mean the world to them, especially if your relationship is struggling."));

        // Index 1; one paragraph.
        acceptChallengesModelList.add(MyUtils.setAcceptChallenges("Make a point to say something nice about how they look",
                "Make sure that this is not a backhanded compliment (a compliment that can be taken as a criticism).  DON’T say “wow, you look nice, I wish you always did your hair like that”.  Make sure to give the compliment and leave it at that (For example: “I really like how you did your hair today”).  Yesterday in your challenge, you made a point to look at your partner in the eyes when you talk to them.  Today look at them in the eyes AND touch them as you talk.  Often people do not get thoughtful touches by their partner during their day that can make a difference.  Not just the required hug or kiss when you go to bed, but holding their hand or rubbing their back while you talk, for example."));

        // Index 2; one paragraph.
        acceptChallengesModelList.add(MyUtils.setAcceptChallenges("A 60-minutes walk",
                "Easy, right? We’ll try to do it in nature, but getting lost in the smaller streets of our neighborhood will also do. We will talk to each other. And we will try to skip talking about our jobs or our household. I’ll ask my partner how he feels these days and share my own feelings."));

        // Index 3; three paragraphs joined by a single "\n" each, so no empty line appears between
        // them, unlike the selfCare bodies.
        acceptChallengesModelList.add(MyUtils.setAcceptChallenges("100 reasons I love you ",
                "This could seem like the toughest one so far. But I know it’s not, since I did it for my self once.\n" +
                        "In the beginning, it seemed impossible to write 100 (!) reasons I love my partner. Then I thought of all the small things he does, for me, for himself, for the world. I thought about all the beautiful parts of his body. About all the memories I have of him. I didn’t worry about making it deep and smart. I just kept on writing.\n" +
                        "Now I will repeat it, together with my partner. I’ll sit down with your partner with some paper and pens. And we will just start writing. Once we both wrote down all the 100 reasons, we’ll read it out loud for each other. Can’t wait to hear his list!"));

        // Index 4; two paragraphs joined by one "\n".
        acceptChallengesModelList.add(MyUtils.setAcceptChallenges("Interview night",
                "Oh, this is a fun one! So, it’s time to interview my partner. This is also something we do now and then and it always makes us laugh a lot. But also, we get to know each other on a deeper level, every time we do our „interviews“. We always prepare the questions. I like to get inspired by some movie-stars or any other influential people interviews. We agree on the number of questions (usually 10). Once I interview my partner, we change the roles. When preparing the questions, I like to make it funny but also go deep with some questions. I’m respectful and I never chase the „dirty laundry“. When I’m answering, I tend to stay open and vulnerable. I answer from my heart.\n" +
                        "Afterward, we discuss the interviews and share what are the new insights we have about each other."));

        // Index 5; one paragraph.
        acceptChallengesModelList.add(MyUtils.setAcceptChallenges("Tell a secret ",
                "We like to sit down, maybe after lunch-time and just go with it. I tell my partner something I never told him. Sometimes, it’s something embarrassing or funny from the childhood and sometimes it’s an unpleasant experience I’m carrying with me and never find the space or occasion to tell it. Then my partner tells me his secret. I stay open, listen actively, give him space and time. We discuss it afterward. Guess today is a good day for some new secrets."));

        // Index 6; two paragraphs joined by one "\n".
        acceptChallengesModelList.add(MyUtils.setAcceptChallenges("Writing a letter to the 10 years older selves",
                "We like to imagine our future and the people we are going to be in 5 or 10 years. Now I’m going to write a letter to the person my partner is going to be in 10 years. I’ll write about who he is, how our life looks like, how our days look like, what are we doing, what are our jobs, who are maybe some new family members. After we both write it, we’ll hand the letters out to each other. I will try not to be realistic. I’ll plan the craziest, most optimistic, extravagant life we are going to have together.\n" +
                        "I will also write down what a great person my partner has become (I know he is already great, but I also know we can all do better), I’ll imagine the best version of him, of myself, and of our relationship."));

        // Index 7; one paragraph.
        acceptChallengesModelList.add(MyUtils.setAcceptChallenges("Create a ‘Little Love Jar’",
                "Buy a pail or a jar for your home; take time to write a little note every time your partner does something you love. It can be anything—write a note if they empty the dishwasher before you ask or a realization that you love the way their nose crinkles when they are thinking about something. Wait to read them until day 29!"));

        // Index 8; the shortest body in this set, a single two-sentence line.
        acceptChallengesModelList.add(MyUtils.setAcceptChallenges("Pray",
                "Pray as a couple. Take this time to share something powerful together."));

        // Index 9; one paragraph.
        acceptChallengesModelList.add(MyUtils.setAcceptChallenges("Volunteer Together",
                "Choose a place to volunteer together, be it a local soup kitchen or after-school program. Helping others is a great way to give back to your community while spending time together as a couple."));

        // Index 10; one paragraph.
        acceptChallengesModelList.add(MyUtils.setAcceptChallenges("Teach Each Other a Skill",
                "Marriages require a lot of learning. Take time to be the teacher by showing your partner how to do something or be the student and let them teach you a new skill. Learn how to change the oil in your car or learn how to make your partner’s favorite food dish."));

        // Index 11; one paragraph.
        acceptChallengesModelList.add(MyUtils.setAcceptChallenges("Sit in Silence",
                "Silently sit together for 15 minutes before your daily check-in. No distractions; just 15 silent minutes to truly be with one another and hold hands or cuddle up on the couch."));

        // Index 12; one paragraph.
        acceptChallengesModelList.add(MyUtils.setAcceptChallenges("Finish Your To-Do List",
                "See if you’ve checked everything off the Newlywed To-Do List, and if you haven’t, work on getting what’s left checked off."));

        // Index 13; one paragraph.
        acceptChallengesModelList.add(MyUtils.setAcceptChallenges("Pre-Kids Ideas",
                "While it is exciting to start a family, there might be some items left on your bucket list you really want to do before having kids. Take time to write down places you want to go, activities you want to try, or adventures you’ve yet to take. Try crossing a few off before you take your next big step together with children."));

        // Index 14, the last row; the only body here that uses "\n\n", giving a blank line between
        // its two paragraphs.
        acceptChallengesModelList.add(MyUtils.setAcceptChallenges("Reflect Together",
                "Sit together without any distractions and talk about your last 30 days. What was your favorite activity? Your least favorite? Do you have other ideas for other activities you’d like to do? Which days do you want to make a daily tradition, like daily check-ins or high-lows? Take the last day of our 30 day relationship challenge to reflect on how these activities affected each of you. As you move forward, what can you do to continue growing closer together?\n" +
                        "\n" +
                        "Besides this challenge, other ways you can strengthen this precious relationship known as marriage is taking advice from those who’ve been married for decades. Check out these 5 amazing marriage tips from LDS Church leaders to better understand what’s needed for a healthy, happy marriage."));
    }

    /**
     * Runs only when register equals "Health"; appends 20 single-paragraph entries at indexes 0
     * through 19, none of which contains a line break.
     */
    private void initView() {
        // Index 0, the top row for Health.
        acceptChallengesModelList.add(MyUtils.setAcceptChallenges("Drink a Glass of Water When You Wake Up",
                "A new health practice that many observe, drinking water is essential to hydrating your body first thing in the day after a night long fast. It helps wake you up and is an excellent way to flush out your body first thing to keep you regular, a key part of staying healthy. Remember, your body contains (and needs) more water than most of us realize. Be sure you’re giving it enough, starting first thing — even before the coffee!"));

        // Index 1.
        acceptChallengesModelList.add(MyUtils.setAcceptChallenges("Aim to get in a 20-30 Minute Walk or Jog",
                "This might sound difficult but is easier than we all think. Getting up just 30 minutes earlier in the morning will give you plenty of time to get in a good walk (or jog). If you like to run, even better, but walking is great too. Moving first thing in the day boosts your serotonin levels, provides energy to the body, and also helps you focus better throughout the day. It is also an easy way to improve your metabolism to help manage your weight."));

        // Index 2; the longest body in the Health set, still one unbroken paragraph.
        acceptChallengesModelList.add(MyUtils.setAcceptChallenges("Lift Something Heavy for 5 Minutes Every Day",
                "How many of you have ever thought, “I don’t have time to lift weights,” or maybe you know you have time, but just don’t enjoy it. Whatever the case, here’s an easy way to combat that issue: Pick something heavy, whether it be a kettlebell, a dumbell, or even a household item you can grasp in your hands that is heavy but still light enough to pick up. Lift one of these items for just five minutes a day, preferably over your head like you would if you were in the gym, along with by your sides to work your arms, and even hold this while you do a few squats too. Resistance training not only improves your metabolism, but also boosts testosterone in the body that improves your sense of motivation, focus, and even your energy. It also aids in strengthening the body, even in just five minutes. If you have time for more great, but if not, five minutes is enough to get you out of breath just enough to get good results. If you can do this three different times throughout the day, you’ve lifted weights for 15 minutes without realizing it."));

        // Index 3.
        acceptChallengesModelList.add(MyUtils.setAcceptChallenges("Don’t Over Sit Your Welcome",
                "Sitting is not as evil as it’s being made out to be now, but it is tremendously important that we don’t “over sit” our welcome. We need to stand more throughout the day, even if that’s while chatting with friends, talking on the phone, or just getting up in between nightly relaxing activities before bed. If you like to watch television, be sure not to sit there for hours on end while doing so. If you work at a computer all day, get up and move around or try to stand and work however possible. Sitting too long makes you tired, can cause brain fog, increases your insulin levels, and slows down your metabolism. It can even lead to a bad mood, and antsy nature. The body likes to move; give it what it needs."));

        // Index 4.
        acceptChallengesModelList.add(MyUtils.setAcceptChallenges("Do Some Sort of Stretching Per Day",
                "Stretching is one of the most overlooked exercises that improves your mood. It releases muscle tension, prevents muscle cramps, improves lymphatic flow and blood flow that can make you happier and also keep digestion working well. It also prevents muscle stagnation that can just make you feel badly. Stretch in the morning a little and a little more at night before bed. Even just a couple minutes will make you feel better — try it!"));

        // Index 5.
        acceptChallengesModelList.add(MyUtils.setAcceptChallenges("Spend a Little Time Outside Daily",
                "Take a stroll around your neighborhood or walk through a local park each day if you live near one. If you have a dog, take them for a five minute spin down the street. Or, maybe you have the option to exercise outside — try it; it’s rejuvenating compared to indoor treadmills! Being active outside, even just for a few minutes, is a great way to enlighten your spirits without even trying. It puts you in touch with nature, which studies show can actually benefit our brains, prevent depression, and exposes us to the most natural source of vitamin D available to us: the sun."));

        // Index 6.
        acceptChallengesModelList.add(MyUtils.setAcceptChallenges("Try Yoga",
                "While not everyone may enjoy yoga, its many benefits are so profound that we should all at least give it a shot. Don’t let yoga intimidate you if it seems out of reach or strange. It’s actually just a fluid way of moving your body, stretching everything out, and being kinder to your body through movement. While a grueling workout at the gym is great for pumping muscles, yoga is a nice change of pace that reduces cortisol in the body. This lowers stress around the clock and reduces insulin spikes that are caused by elevated cortisol levels. Yoga also stimulates lymphatic flow, a key to keeping your body feeling well in more ways than one. Try some beginner You Tube videos; even just 10 minutes is a great place to start!"));

        // Index 7.
        acceptChallengesModelList.add(MyUtils.setAcceptChallenges("Do Something You Love Every Single Day",
                "This can be as small as something such as cooking your favorite breakfast, writing in a journal a few minutes a day, participating in a local event, participating in a favorite hobby, or anything else that you just truly love. Doing something small for yourself every day is a great way to enhance serotonin levels in the body to raise those feel good hormones on a regular basis."));

        // Index 8.
        acceptChallengesModelList.add(MyUtils.setAcceptChallenges("Ditch the Negative Self Talk",
                "Consistently telling yourself reasons why you can’t do something, don’t deserve something, or will never achieve something are never going to get you where you want to be. Ditch the negative self talk and start creating new messages instead. When you change your mindset, you have the power to change your life. This is one of the most overlooked, yet most important things, that everyone can do for better mood and mental health daily."));

        // Index 9.
        acceptChallengesModelList.add(MyUtils.setAcceptChallenges("Learn to Love Sleep",
                "Why has sleep become something we have (and even hate) to work into our schedules? Sleep is a gift, something that’s just as important as the food on our plate and our exercise habits. It’s the time of the day that our body resets itself, detoxifies, and allows us to be able to conquer the next day ahead. Depression, weight gain, stress, and even food cravings can all occur when we don’t get enough rest. For some of us, our sleep needs may be 8 hours, and others it could be 9 or 10. Don’t just yourself by how much sleep you need — get enough until you wake up at the same time each day without the need for an alarm clock."));

        // Index 10; the body has no closing punctuation, and nothing is appended to it.
        acceptChallengesModelList.add(MyUtils.setAcceptChallenges("Become a Minimalist",
                "Having nice things is great, and such a treat to give ourselves whenever we can, however we should never forget how much joy that being a minimalist can bring to our lives. Being a minimalist can be as small as reducing the amount of products we use, to learning to prepare more simple meals. It means that sometimes less is more, and sometimes, the little things can give us the most joy. Try scaling down your wardrobe and donating what you don’t wear anymore. Ditch the pricey beauty products and use more natural options instead. Clean out your kitchen and stick to whole foods with simple preparation tips. This is a great way to make life simpler, which can make you healthier and happier without the need for so much stuff"));

        // Index 11.
        acceptChallengesModelList.add(MyUtils.setAcceptChallenges("Try a New Activity Once a Month",
                "Our schedules can turn us into creatures of habit. We can easily just start going through the motions if we’re not careful to try new things, but this can also make us bored, unhappy, and possibly lose our passion for things we care about such as being active, our jobs, and even our healthy eating habits. So the answer is to try a new activity when you can, possibly once a month. This can be something as simple as trying a new cooking method, trying a new exercise, working in a different atmosphere, trying a new approach to something at your work, or even just shopping at a local farmer’s market instead of a commercial grocery store. Expose yourself to new activities and see how great it can make you feel!"));

        // Index 12; "1/2" is plain text inside the literal, not a computed value.
        acceptChallengesModelList.add(MyUtils.setAcceptChallenges("Eat Berries With Breakfast",
                "Berries are an incredible food, rich in nutrients for our brain, our digestion, and they’re disease-preventative. They’re also a fresh source of produce and keep us fuller than processed cereals with dried fruits. Add 1/2 cup of your choice frozen or fresh berries to either a smoothie, oatmeal, or just have some with some unsweetened coconut yogurt and a little chia or flax seeds. Berries are also a great source of vitamin C to kickstart your immune system."));

        // Index 13.
        acceptChallengesModelList.add(MyUtils.setAcceptChallenges("Eat One Green Food Per Day",
                "Eating one green vegetable per day or one leafy green is a great way to get yourself healthier in the kitchen without much thought. It can be a cup of broccoli at dinner or spinach snuck into a smoothie. A cup of green beans at dinner or some leafy kale tossed with chopped sweet potato and some simple seasonings. Anything counts, just make sure it’s green, natural, and from the earth. These foods provide us with more nutrition than any food out there. They alkalize our bodies, promote mental wellness, and protect us from major forms of disease."));

        // Index 14.
        acceptChallengesModelList.add(MyUtils.setAcceptChallenges("Cook Your Own Meals",
                "Cooking at home does two things: It puts you in touch with the food that you’re using to keep you well and it keeps you away from restaurant options that someone else prepared for you, probably using ingredients that aren’t the best for you (excess oil, salt, sugar, etc.). Leave out the middleman and cook more at home, even if that means preparing simple meals such as soup, a protein and veggie, a macro-bowl or salad, or even some smoothies with oatmeal for a fun breakfast for dinner option. Cooking your own meals is one of the best things to do for life long health, so see all of our food tips here to try all kinds of hacks in the kitchen."));

        // Index 15.
        acceptChallengesModelList.add(MyUtils.setAcceptChallenges("Use Herbs Instead of All the Salt",
                "Instead of shaking salt on all your food, try using herbs to flavor them instead. For breakfast, use cinnamon, cardamom and ginger for a sweet and spicy flavor. For lunch, use Italian seasonings, sage, black pepper, and/or cayenne and turmeric. For dinner, try some garam masala, pepper, oregano, basil, and thyme. Mix these up however you like, but use them more often; they’re some of the best ingredients that provide antioxidants, mood-boosting benefits, and even anti-cancer benefits. They also reduce blood pressure levels, unlike excess salt that can lead to hypertension (chronically high blood pressure)."));

        // Index 16.
        acceptChallengesModelList.add(MyUtils.setAcceptChallenges("Ditch the Sugary Food",
                "Sugary foods are not part of a healthy diet, mostly because they’re processed, void of nutrients, and can be addicting. Instead of choosing something with sugar, have an apple, some berries, a banana, an orange, or just enjoy sweet veggies like carrots instead. Your body will learn to love the taste of fresh vegetables and fruits when you give it a chance. Sugar ages your skin, messes with your digestion, makes you moody, tired, and doesn’t satisfy your appetite. Ditch it; you’ll feel much better in no time!"));

        // Index 17.
        acceptChallengesModelList.add(MyUtils.setAcceptChallenges("Eat Good Fats",
                "Healthy fats are like fuel for a good mood. They’re one of the most important things to include in your diet to promote a healthy mood (and a balanced metabolism). Healthy fats also promote good heart health, reduce cholesterol, and contain none of the harmful side effects associated with animal-based saturated fats. Go for raw coconut, avocados, almonds, walnuts, acai fruit, flax seeds, cashews, hemp seeds, chia seeds, pumpkin seeds, sesame seeds or tahini, pecans, and olives. Many of these are also packed with protein, B vitamins, and magnesium to enhance brain health even further."));

        // Index 18; the heading's apostrophe is a typographic character, so a lookup by exact
        // title would need that same character.
        acceptChallengesModelList.add(MyUtils.setAcceptChallenges("Eat Your B’s",
                "B vitamins reduce stress in the brain, promote energy, and enhance focus — who doesn’t want all of those things?! Vitamin B12 isn’t the only one important for good health. Other B vitamins, specifically vitamins B3, B5, B6, and B7 are also important. If you eat a plant-based diet, you can easily get enough. Some of the best sources of B vitamins include: nuts, seeds, leafy greens, broccoli, avocados, root vegetables, coconut, beans) (including coffee and cacao), bananas, pumpkin, berries, legumes, and whole grains. Mix these up throughout the day for a healthy brain all day long!"));

        // Index 19, the last and bottom row for Health.
        acceptChallengesModelList.add(MyUtils.setAcceptChallenges("Eat Magnesium-Rich Foods",
                "Magnesium is the anti-stress hormone, not to mention the host of other benefits it has for your body. Plant-based foods are rich in magnesium and are important to include in your day to optimize mental wellness. Some of the best sources include leafy greens, nuts, seeds, cacao, bananas, avocado, and sweet potatoes. See some magnesium-rich recipes here to find out how to work more of this important mineral into your diet!"));
    }
}
