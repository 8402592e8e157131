/*
 * Runs a fixed, multi-question welcome survey whose questions come from the application object,
 * with currentPosition as the single index every method reads. loadQAs rebuilds the answer
 * checkboxes for that index. onCheckedChange applies each question's selection rule and enables
 * the button. transitToSolution locks the answers and reveals the correct ones, and
 * transitToNextQuestion advances or leaves for the completion screen. The button's click listener
 * is swapped between those two transitions. While resumed, the screen also shows a drop-down for
 * local new-transaction broadcasts.
 */
package com.jalrelix.surveys.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.TypedArray
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.android.material.progressindicator.LinearProgressIndicator
import com.jalrelix.surveys.MyApplication
import com.jalrelix.surveys.R
import com.jalrelix.surveys.utils.DropDownUtils
import com.jalrelix.surveys.utils.Utils
import com.jalrelix.surveys.utils.ZapAnimationUtils

class WelcomeSurveyActivity : ZapActionBarActivity() {

    private lateinit var answersList: LinearLayout
    private lateinit var solutionText: TextView
    private lateinit var questionText: TextView
    private lateinit var nextButton: Button
    private lateinit var progressIndicator: LinearProgressIndicator

    private lateinit var myApp: MyApplication

    /**
     * Index of the shown question; it is -1 until onCreate pre-increments it, so the first load
     * uses 0.
     */
    private var currentPosition = -1

    /**
     * Main-thread handler used to stagger the answer entry animations.
     */
    private val handler = Handler(Looper.getMainLooper())


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome_survey)
        enableEdgeToEdge()

        progressIndicator = findViewById(R.id.progressIndicator)
        nextButton = findViewById(R.id.nextButton)
        answersList = findViewById(R.id.answersList)
        questionText = findViewById(R.id.questionText)
        solutionText = findViewById(R.id.solutionText)
        myApp = application as MyApplication

        // Progress runs from 1 to the question count because loadQAs sets position + 1; for
        // example, the third of four questions shows 3 of 4.
        progressIndicator.max = myApp.surveyQuestions.size
        loadQAs(++currentPosition)
    }

    /**
     * Shared listener for every answer checkbox, relying on each checkbox id being its answer
     * index. currentPosition picks the rule: question 0 reveals its solution on the first check,
     * question 1 acts as single choice, and later questions treat the last answer as a select-all
     * toggle.
     */
    private fun onCheckedChange(buttonView: CompoundButton?, isChecked: Boolean) {
        if(buttonView == null) return

        val answers = myApp.surveyQuestions[currentPosition].answers

        if (isChecked) {
            val scaleAnimation = AnimationUtils.loadAnimation(this, R.anim.heart_beat)
            buttonView.startAnimation(scaleAnimation)


            // On question 0, checking any answer goes straight to the solution, while the button
            // there still leads to the next question.
            if(currentPosition == 0) {
                transitToSolution()
            } else if(currentPosition == 1) {
                answers.forEachIndexed { i, _ ->
                    if(i != buttonView.id)
                    {
                        // Listeners stay attached here, so each uncheck re-enters this method with
                        // isChecked false, which only recomputes the button state.
                        answersList.findViewById<CheckBox>(i).isChecked = false
                    }
                }
            }
        }

        if(currentPosition > 1) {
            //checkboxes question
            if(buttonView.id == answers.size - 1) { //if the last
                answers.forEachIndexed { i, _ ->
                    if(i != buttonView.id)
                    {
                        val checkBox = answersList.findViewById<CheckBox>(i)

                        // Detaching the listener while copying the state keeps the change from
                        // re-entering this method and recomputing the last box mid-loop.
                        checkBox.setOnCheckedChangeListener(null)

                        checkBox.isChecked = isChecked

                        checkBox.setOnCheckedChangeListener { checkBox, isChecked -> onCheckedChange(checkBox, isChecked) }
                    }
                }
            } else { //if not the last one
                // Otherwise the last box follows whether every other box is checked: with four
                // answers, checking 0, 1 and 2 sets box 3, and unchecking 1 then clears it.
                var allChecked = true

                answers.forEachIndexed { index, _ ->
                    if(index != answers.size - 1) { //every answer except the last one
                        if(!answersList.findViewById<CheckBox>(index).isChecked) {
                            allChecked = false
                            return@forEachIndexed
                        }
                    }
                }

                val checkBox = answersList.findViewById<CheckBox>(answers.size - 1)

                // Only touched when out of sync, again with the listener detached so no recursive
                // update runs.
                if(checkBox.isChecked != allChecked) {
                    checkBox.setOnCheckedChangeListener(null)
                    checkBox.isChecked = allChecked
                    checkBox.setOnCheckedChangeListener { checkBox, isChecked -> onCheckedChange(checkBox, isChecked) }
                }
            }

        }
        // The button is enabled while at least one answer is checked, whichever rule ran above.
        var anySelected = false

        answers.forEachIndexed { i, _ ->
            if(answersList.findViewById<CheckBox>(i).isChecked)
            {
                anySelected = true
                return@forEachIndexed
            }
        }

        nextButton.isEnabled = anySelected
    }

    /**
     * Rebuilds the screen for the question at position. currentPosition must already hold the same
     * value, because the listeners read that field rather than this argument.
     */
    private fun loadQAs(position: Int) {
        val scrollView = findViewById<ScrollView>(R.id.answersScroll)

        // Posted so the scroll reset runs after the current message, once the list below has been
        // replaced.
        scrollView.post {
            scrollView.scrollTo(0, 0)
        }

        progressIndicator.progress = position + 1

        // Stays disabled until onCheckedChange finds a checked answer.
        nextButton.isEnabled = false

        // Question 0's button skips the confirm step, while later questions first pass through
        // transitToSolution to show their answers.
        if(position == 0) {
            nextButton.text = getString(R.string.action_next)
            nextButton.setOnClickListener{ transitToNextQuestion() }
        } else {
            nextButton.text = getString(R.string.action_confirm)
            nextButton.setOnClickListener{ transitToSolution() }
        }

        solutionText.visibility = View.GONE
        questionText.alpha = 1.0f
        questionText.text = myApp.surveyQuestions[position].question

        answersList.removeAllViews()

        val answers = myApp.surveyQuestions[position].answers

        // Obtained for every question though only read for position 3, and recycled after the
        // loop.
        val typedArray: TypedArray = resources.obtainTypedArray(R.array.cash_out_tiny_brand_icons)

        answers.forEachIndexed { i, answer ->
            val answerView = LayoutInflater.from(this).inflate(R.layout.zap_check_box, null)
            val checkBox = answerView.findViewWithTag<AppCompatCheckBox>("answer")
            // The answer index doubles as the view id, and every other method looks checkboxes up
            // by it within answersList.
            checkBox.id = i
            checkBox.text = answer

            val layoutParams = RadioGroup.LayoutParams(this, null)
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.marginStart = resources.getDimension(R.dimen.margin_16).toInt()
            layoutParams.marginEnd = resources.getDimension(R.dimen.margin_16).toInt()
            layoutParams.topMargin = resources.getDimension(R.dimen.default_margin).toInt()

            if(i >= answers.size - 1) {
                // The last answer gets a bottom margin in raw pixels rather than from a dimension
                // resource.
                layoutParams.bottomMargin = 400
            } else {
                layoutParams.bottomMargin = resources.getDimension(R.dimen.default_margin).toInt()
            }

            checkBox.layoutParams = layoutParams

            when(position) {
                0 -> {
                    checkBox.setBackgroundResource(R.drawable.zap_radio_background_green)
                }
                3 -> {
                    // The icon is chosen by answer index; a missing entry yields 0 and leaves the
                    // box without an icon.
                    val iconId: Int = typedArray.getResourceId(i, 0)

                    if (iconId != 0) {
                        val icon = AppCompatResources.getDrawable(this, iconId)
                        checkBox.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
                    }
                }
            }


            checkBox.setOnCheckedChangeListener { button, checked -> onCheckedChange(button, checked) }

            answersList.addView(checkBox)
        }

        typedArray.recycle()

        // Entry animations are staggered by 50 ms per answer, so four answers start at 0, 50, 100
        // and 150 ms.
        answers.forEachIndexed{ i, _ ->
            handler.postDelayed({
                animateAnswerLoading(answersList.findViewById(i))
            }, 50 * i.toLong())
        }
    }

    /**
     * Locks the current question and shows its correct answers; the button then advances, reading
     * Finish on the last question.
     */
    private fun transitToSolution() {
        if(currentPosition >= myApp.surveyQuestions.size - 1) {
            nextButton.setText(R.string.button_finish_survey)
        } else {
            nextButton.setText(R.string.action_next)
        }

        nextButton.setOnClickListener{ transitToNextQuestion() }

        ZapAnimationUtils.fadeOut(questionText, 0.3f, 200, false)

        // Question 0 has no solution text, while questions 1 to 3 each get the fixed string below.
        if( currentPosition > 0 )
            solutionText.visibility = View.VISIBLE

        when(currentPosition) {
            1 -> solutionText.setText(R.string.welcome_survey_solution2_text)
            2 -> solutionText.setText(R.string.welcome_survey_solution3_text)
            3 -> solutionText.setText(R.string.welcome_survey_solution4_text)
        }

        ZapAnimationUtils.animateSpringJump(solutionText, null)

        val answers = myApp.surveyQuestions[currentPosition].answers
        val solutions = myApp.surveyQuestions[currentPosition].solutions

        // Answers whose index is in solutions are highlighted and checked, all others are
        // unchecked, and every box is disabled. Listeners stay attached, so each state change
        // re-runs onCheckedChange, which keeps the button enabled when any solution is checked.
        answers.forEachIndexed { i, _ ->
            val checkBox = answersList.findViewById<CheckBox>(i)

            checkBox.isEnabled = false

            if(solutions.contains(i)) {
                checkBox.setBackgroundResource(R.drawable.zap_radio_background_green)

                checkBox.isChecked = true
            } else {
                checkBox.isChecked = false
            }
        }


    }

    /**
     * Moving past the last index opens the completion screen (with four questions, reaching index
     * 4); otherwise the next question is built.
     */
    private fun transitToNextQuestion() {
        currentPosition++

        if(currentPosition >= myApp.surveyQuestions.size) {
            Utils.openActivity(this, WelcomeSurveyCompletedActivity::class.java, true)
        } else {
            loadQAs(currentPosition)
        }
    }


    /**
     * Springs the view's vertical translation from 800 to 0 with damping 0.9 and stiffness 500, so
     * answers slide up into place.
     */
    private fun animateAnswerLoading(v: View) {
        val springAnimation = SpringAnimation(v, DynamicAnimation.TRANSLATION_Y, 0f)

        springAnimation.setStartValue(800f)
        springAnimation.setStartVelocity(0.5f)
        springAnimation.spring.dampingRatio = 0.9f
        springAnimation.spring.stiffness = 500f

        springAnimation.start()
    }

    /**
     * Shows the DATA extra as a transaction drop-down; a broadcast without that extra is ignored.
     */
    private val onNewTransactionReceived = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            DropDownUtils.showTransactionDropDown(this@WelcomeSurveyActivity, intent.getStringExtra("DATA") ?: return)
        }
    }

    /**
     * Paired with registration in onResume, so the drop-down only appears while this screen is in
     * the foreground.
     */
    override fun onPause() {
        super.onPause()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(onNewTransactionReceived)
    }

    override fun onResume() {
        super.onResume()
        val filter = IntentFilter(resources.getString(R.string.ACTION_NEW_TRANSACTION))
        LocalBroadcastManager.getInstance(this).registerReceiver(onNewTransactionReceived, filter)
    }
}
