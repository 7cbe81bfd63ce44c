/*
 * Builds a frozen-pane table inside a RelativeLayout from four TableLayouts. A is the fixed
 * top-left corner, B is a header strip that scrolls sideways, C is a left column strip that
 * scrolls vertically, and D is a body that scrolls both ways. createTable stores the message
 * context, sizes each column from the parsed length of its longest cell, fills the quadrants
 * through getRow, and then evens out paired row heights between A/B and C/D so rows line up across
 * the split. Custom scroll views copy each scroll onto their partner, and onMeasure/onLayout cap
 * the view's height to the screen space below it.
 */
package com.zoho.cliq.chatclient.ui.views

import com.zoho.cliq.chatclient.ui.util.SpanUtil
import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.Spanned
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TableLayout
import android.widget.TableRow

import androidx.core.graphics.ColorUtils

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.parser.MentionsParser
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.spans.CustomLinkMovementMethod
import com.zoho.cliq.chatclient.ui.util.ChatMessageAdapterUtil
import com.zoho.cliq.chatclient.ui.util.QuickButtonParser
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.chat.MarkDownUtil
import com.zoho.cliq.chatclient.utils.parser.SmileyParser

import java.util.Hashtable

import kotlin.jvm.JvmStatic

/**
 * createTable must be called after construction; until then every table and scroll view field is
 * null.
 */
class StickyTableLayout(
        private val viewContext: Context?,
        var attrs: AttributeSet
) : RelativeLayout(viewContext, attrs) {

    /**
     * Quadrant tables. A holds the sticky-column cells of sticky rows and B the remaining columns
     * of those rows. C holds the sticky-column cells of the other rows and D the rest. All four
     * are created by initComponents.
     */
    var tableA: TableLayout? = null
    var tableB: TableLayout? = null
    var tableC: TableLayout? = null
    var tableD: TableLayout? = null

    /**
     * B and D share their horizontal offset through MyHorizontalScrollView, so header columns stay
     * over body columns.
     */
    var horizontalScrollViewB: HorizontalScrollView? = null
    var horizontalScrollViewD: HorizontalScrollView? = null

    /**
     * C and D share their vertical offset through MyScrollView.
     */
    var scrollViewC: ScrollView? = null
    var scrollViewD: ScrollView? = null

    /**
     * Set by createTable before any use; its size fixes the length of maxLengthForColumn.
     */
    lateinit var headers: List<String>
    private var bodyList: List<List<String>> = emptyList()
    /**
     * For each absolute column index, the longest parsed cell text length in characters; getRow
     * turns it into a cell width.
     */
    private var maxLengthForColumn: IntArray = intArrayOf()

    /**
     * stickyColumnCount columns go to A and C. A stickyRowCount of 0 moves the header into C/D and
     * hides A and B, and 1 keeps only the header sticky. Each step above 1 adds one more body row
     * to A/B.
     */
    private var stickyColumnCount = 0
    private var stickyRowCount = 0

    /**
     * Holds the last single-cell height computed in matchLayoutHeight.
     */
    private var commonHeight = 0

     /**
      * Vertical position of scrollViewD, updated by MyScrollView on every scroll; each branch
      * there sets one flag true and the other two false, so exactly one is true.
      */
     var scrollViewIsTop=true
     var scrollViewIsCenter=false
     var scrollViewIsBottom=false


    /**
     * Bit flags for which outer corners of a row are rounded. The values are distinct powers of
     * two, so they combine with or and are tested with and in getTextBackgroundRoundedEdge; NON
     * (0) means no rounding.
     */
    enum class CellCornerRadiiSide(val type : Int)
    {
        NON(0),
        TOP_LEFT(2),
        TOP_RIGHT(4),
        BOTTOM_LEFT(8),
        BOTTOM_RIGHT(16),
    }
    /**
     * Builds the whole table once; a second call returns at once because tableD is already set.
     * Each body row should hold no more entries than header, since maxLengthForColumn is sized by
     * the header count but indexed by body column.
     */
    fun createTable(header: List<String>, bodyList: List<List<String>>, stickyColumnCount: Int, stickyRowCount: Int,isParseHtml:Boolean,revision: Int, cliqUser: CliqUser, mentionColor: Int, textColor: Int,linkColor:Int,meta: Hashtable<*, *>,chid:String,msguid:String,existing_stime:String,msgtime: Any?,istemp:Boolean) {
        if (tableD!=null){
            return
        }
        // These fields must be set before computeMaxLengthForColumn, because its getSpan calls
        // read them.
        this.isParseHtml = isParseHtml
        this.revision = revision
        this.cliqUser = cliqUser
        this.mentionColor = mentionColor
        this.textColor = textColor
        this.linkColor=linkColor
        this.meta=meta
        this.chid=chid
        this.msguid=msguid
        this.existing_stime=existing_stime
        this.msgtime=msgtime
        this.istemp=istemp

        this.headers = header
        this.bodyList = bodyList
        // Sized here and filled by computeMaxLengthForColumn, which has to run before any row is
        // added because getRow reads widths from it.
        this.maxLengthForColumn = IntArray(headers.count())

        this.stickyColumnCount = stickyColumnCount
        this.stickyRowCount = stickyRowCount

        // Views must exist and carry ids before addComponentToMainLayout builds its RIGHT_OF/BELOW
        // rules.
        this.initComponents()
        this.setComponentsId()

        // Tags must be set before any scroll happens, since the scroll callbacks cast tag to
        // String to find their partner.
        this.setScrollViewAndHorizontalScrollViewTag()

        scrollViewD?.layoutParams =
                LayoutParams(LayoutParams.WRAP_CONTENT, ViewUtil.dpToPx(100))//set temporary value for later resize to final HEIGHT

        horizontalScrollViewD?.layoutParams =
                LayoutParams(LayoutParams.WRAP_CONTENT, ViewUtil.dpToPx(100))//set temporary value for later resize to final HEIGHT

        // D sits in a horizontal scroller that itself sits in a vertical one, so D scrolls both
        // ways while B and C each scroll one way.
        horizontalScrollViewB?.addView(tableB)

        scrollViewC?.addView(tableC)

        scrollViewD?.addView(horizontalScrollViewD)
        horizontalScrollViewD?.addView(tableD)

        this.addComponentToMainLayout()

        setBackgroundColor(Color.TRANSPARENT)
        this.computeMaxLengthForColumn()

        // With no sticky columns, A's part is empty and B's first and last cells round both top
        // corners (2 or 4 = 6). Otherwise A rounds top-left and B rounds top-right.
        if (header.isNotEmpty()) {
            addTableRowToTableA(header, true,if (stickyColumnCount==0) CellCornerRadiiSide.NON.type else CellCornerRadiiSide.TOP_LEFT.type)

            addTableRowToTableB(header, true,if (stickyColumnCount==0)CellCornerRadiiSide.TOP_LEFT.type or CellCornerRadiiSide.TOP_RIGHT.type else CellCornerRadiiSide.TOP_RIGHT.type)
        }

        // Runs after the header rows exist; it returns early if A or B has no row.
        resizeHeaderHeight()
        generateTableC_AndTable_D()
        // Pairs C and D rows by index, which works because generateTableC_AndTable_D always adds
        // to both tables together.
        resizeBodyTableRowHeight()

        // With no sticky rows the header was also placed in C/D, so A and B would only repeat it.
        if (stickyRowCount == 0) {
            tableA?.visibility = View.GONE
            tableB?.visibility = View.GONE
        }

        horizontalScrollViewB?.setHorizontalScrollBarEnabled(false)
        scrollViewC?.setVerticalScrollBarEnabled(false)

    }

    /**
     * The scroll views are inner subclasses so their callbacks can reach the partner views on this
     * instance.
     */
    private fun initComponents() {
        tableA=TableLayout(viewContext)
        tableB=TableLayout(viewContext)
        tableC=TableLayout(viewContext)
        tableD=TableLayout(viewContext)

        horizontalScrollViewB=MyHorizontalScrollView(viewContext)
        horizontalScrollViewD=MyHorizontalScrollView(viewContext)

        scrollViewC=MyScrollView(viewContext)
        scrollViewD=MyScrollView(viewContext)
    }

    /**
     * RelativeLayout rules anchor on these ids: B and C are placed from tableA's id, and D from
     * scrollViewC's and horizontalScrollViewB's.
     */
    private fun setComponentsId() {
        tableA?.id = 1
        horizontalScrollViewB?.id = 2
        scrollViewC?.id = 3
        scrollViewD?.id = 4
    }

    /**
     * Each onScrollChanged matches these strings, ignoring case, to decide which partner to move.
     */
    private fun setScrollViewAndHorizontalScrollViewTag() {
        horizontalScrollViewB?.tag = "horizontal scroll view b"

        horizontalScrollViewD?.tag = "horizontal scroll view d"

        scrollViewC?.tag = "scroll view c"

        scrollViewD?.tag = "scroll view d"
    }

    /**
     * Copies horizontal scroll between B and D: whichever moves, the other is scrolled to the same
     * x. The partner's own callback then scrolls the first view to where it already is, which
     * causes no further change, so the echo stops.
     */
    inner class MyHorizontalScrollView(context: Context?) :
        HorizontalScrollView(context) {
        override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
            if ((this.tag as String).equals("horizontal scroll view b", true)) {
                horizontalScrollViewD!!.scrollTo(l, 0)
            } else {
                horizontalScrollViewB!!.scrollTo(l, 0)
            }
        }
    }

  /**
   * Copies vertical offset between C and D in the same way, then classifies D's position into the
   * top/center/bottom flags.
   */
  inner class MyScrollView(
        context: Context? ) : ScrollView(context) {
        override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
            if ((tag as String).equals("scroll view c", true)) {
                scrollViewD!!.scrollTo(0, t)
            } else {
                scrollViewC!!.scrollTo(0, t)
            }

            // Pixels of D's content still below the viewport: last child's bottom minus (visible
            // height plus scroll offset). For example, a bottom of 900, height of 400 and scrollY
            // of 500 give 0, meaning D is at the bottom.
            val diff: Int = scrollViewD!!.getChildAt(scrollViewD!!.childCount - 1).bottom - (scrollViewD!!.height + scrollViewD!!.scrollY)
            if (diff==0)
            {
                scrollViewIsBottom=true
                scrollViewIsTop=false
                scrollViewIsCenter=false
            }
            // Checked after the bottom test, so when the content fits (diff 0 and scrollY 0) the
            // top flag wins.
            if (scrollViewD!!.scrollY<=0)
            {
                scrollViewIsTop=true
                scrollViewIsBottom=false
                scrollViewIsCenter=false
            }
            // The center state is entered once per stay; further scrolls in the middle leave the
            // flags unchanged.
            if (diff!=0 && scrollViewD!!.scrollY>0 && !scrollViewIsCenter)
            {
                scrollViewIsCenter=true
                scrollViewIsTop=false
                scrollViewIsBottom=false
            }


        }
    }

    /**
     * Caps height to the screen space below the view's top. For example, a 2000px display, a top
     * at 500px and 16dp = 48px give a 1452px limit: a measured 1800 becomes 1452 and a measured
     * 900 stays 900. The value is only stored here; onLayout applies it.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val displayHeight = Resources.getSystem().displayMetrics.heightPixels
        val location = IntArray(2)
        this.getLocationOnScreen(location)
        // Height limit is the screen space left below the view, minus 16dp
        val targetHeight: Int = displayHeight - location[1] - ViewUtil.dpToPx(16)

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val measuredHeight = this.measuredHeight
        if (measuredHeight <= targetHeight) {
            finalHeight = measuredHeight
        } else {
            finalHeight = targetHeight
        }
    }

    /**
     * Height chosen by onMeasure and applied after layout.
     */
    private var finalHeight = 0
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        //post will execute below code after onLayout
        this.post(
            kotlinx.coroutines.Runnable {
                // Writing the capped height into layoutParams and requesting layout makes the
                // parent measure this view again at that height.
                val layoutParams: ViewGroup.LayoutParams = this.layoutParams
                layoutParams.height = finalHeight
                this.layoutParams = layoutParams
                this.requestLayout()
            }
        )

    }

    /**
     * Places the quadrants: A top-left, B right of A, C below A, and D right of C and below B. C
     * and D use MATCH_PARENT height so they fill the remaining capped height.
     */
    private fun addComponentToMainLayout() {
        // parameter for tableB
        val tableRowB_layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        tableRowB_layoutParams.addRule(RIGHT_OF, tableA!!.id)

        // parameter for scrollViewC
        val scrollVeiwC_layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.MATCH_PARENT
        )
        scrollVeiwC_layoutParams.addRule(BELOW, tableA!!.id)

        // parameter for scrollViewD
        val scrollViewD_layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.MATCH_PARENT
        )
        scrollViewD_layoutParams.addRule(RIGHT_OF, scrollViewC!!.id)
        scrollViewD_layoutParams.addRule(BELOW, horizontalScrollViewB!!.id)

        // Added without params, so A gets the default RelativeLayout params and sits at the
        // top-left.
        addView(tableA)
        // attaching all components to each other
        addView(horizontalScrollViewB, tableRowB_layoutParams)
        addView(scrollViewC, scrollVeiwC_layoutParams)
        addView(scrollViewD, scrollViewD_layoutParams)
    }

    private fun addTableRowToTableA(items: List<String>, isHeader: Boolean,roundedCorners:Int=0) {
        tableA!!.addView(componentATableRow(items, isHeader,roundedCorners))
    }

    private fun addTableRowToTableB(items: List<String>, isHeader: Boolean,roundedCorners:Int=0) {
        tableB!!.addView(componentBTableRow(items, isHeader,roundedCorners))
    }

    /**
     * Returns getRow's row for the first stickyColumnCount items, so items must hold at least that
     * many entries or subList throws.
     */
    private fun componentATableRow(items: List<String>, isHeader: Boolean,roundedCorners:Int=0): TableRow {
        val row = TableRow(viewContext)

        repeat(stickyColumnCount) {
            val textView = headerTextView(items[it])
            textView.setTextColor(Color.RED)
            row.addView(textView)
        }
        return getRow(items.subList(0 , stickyColumnCount), isHeader,roundedCorners)
    }

    /**
     * Returns getRow's row for the columns after the sticky ones. firstColumnIndex is set first so
     * widths come from the right absolute columns; with 2 sticky columns, B's cell 0 reads
     * maxLengthForColumn[2]. It is reset to 0 afterwards so later A/C rows start at column 0.
     */
    private fun componentBTableRow(items: List<String>, isHeader: Boolean,roundedCorners:Int=0): TableRow {
        val row = TableRow(viewContext)
        val count = items.count()

        // parameter for textView in tableRow
        val textView_layoutParams = TableRow.LayoutParams(
            TableRow.LayoutParams.WRAP_CONTENT,
            TableRow.LayoutParams.MATCH_PARENT
        )
        textView_layoutParams.setMargins(2, 0, 0, 0)

        for (index in stickyColumnCount..count.minus(1)) {
            val textView = headerTextView(items[index])
            textView.layoutParams = textView_layoutParams
            row.addView(textView)
        }
        firstColumnIndex = stickyColumnCount
        return getRow(items.subList(stickyColumnCount,count), isHeader, roundedCorners = roundedCorners).also { firstColumnIndex = 0 }
    }

    /**
     * Routes rows to quadrants: body row i goes to A/B when i <= stickyRowCount - 2, and to C/D
     * otherwise. For example, stickyRowCount 3 sends rows 0 and 1 to A/B, while 1 or 0 sends every
     * body row to C/D.
     */
    private fun generateTableC_AndTable_D() {

        // table header
        if (stickyRowCount == 0) {
            val c = tableRowForTableC(headers, true,CellCornerRadiiSide.TOP_LEFT.type)
            val d = taleRowForTableD(headers, true,if (stickyColumnCount==0) CellCornerRadiiSide.TOP_LEFT.type or CellCornerRadiiSide.TOP_RIGHT.type else CellCornerRadiiSide.TOP_RIGHT.type)
            tableC!!.addView(c)
            tableD!!.addView(d)
        }

        // table body
        bodyList.forEachIndexed { index, list ->
            if (stickyRowCount-2 >= index) {
                addTableRowToTableA(list, false)
                addTableRowToTableB(list, false)
            } else {
                var tableCRoundedCorners=0
                var tableDRoundedCorners=0
                // Only the last body row rounds its outer bottom corners, using the same
                // left/right split as the header.
                if(index==bodyList.lastIndex)
                {
                    tableCRoundedCorners=CellCornerRadiiSide.BOTTOM_LEFT.type
                    tableDRoundedCorners= if (stickyColumnCount==0) CellCornerRadiiSide.BOTTOM_LEFT.type or CellCornerRadiiSide.BOTTOM_RIGHT.type else CellCornerRadiiSide.BOTTOM_RIGHT.type
                }
                val c = tableRowForTableC(list, false,tableCRoundedCorners)
                val d = taleRowForTableD(list, false,tableDRoundedCorners)

                tableC!!.addView(c)
                tableD!!.addView(d)
            }
        }
    }

    /**
     * Sticky-column part of a C row, read with firstColumnIndex 0 like A.
     */
    private fun tableRowForTableC(items: List<String>, isHeader: Boolean,roundedCorners:Int=0): TableRow {
        val row = TableRow(viewContext)
        // parameter for textView in tableRow
        repeat(stickyColumnCount) {
            val textView_layoutParams = TableRow.LayoutParams(
                TableRow.LayoutParams.WRAP_CONTENT,
                TableRow.LayoutParams.MATCH_PARENT
            )
            textView_layoutParams.setMargins(2, 2, 0, 0)
            row.addView(bodyTextView(items[it]), textView_layoutParams)
        }
        return getRow(items.subList(0 , stickyColumnCount), isHeader,roundedCorners)
    }

    /**
     * Non-sticky part of a D row, offset into maxLengthForColumn the same way as
     * componentBTableRow.
     */
    private fun taleRowForTableD(items: List<String>, isHeader: Boolean,roundedCorners:Int=0): TableRow {
        val row = TableRow(viewContext)
        val count = items.count()
        // parameter for textView in tableRow
        for (index in stickyColumnCount..count.minus(1)) {

            val textView_layoutParams = TableRow.LayoutParams(
                TableRow.LayoutParams.WRAP_CONTENT,
                TableRow.LayoutParams.MATCH_PARENT
            )

            textView_layoutParams.setMargins(2, 2, 0, 0)
            row.addView(bodyTextView(items[index]), textView_layoutParams)
        }
        firstColumnIndex = stickyColumnCount
        return getRow(items.subList(stickyColumnCount,count), isHeader,roundedCorners).also { firstColumnIndex = 0 }
    }

    /**
     * Builds a centered cell; setPadding takes pixels, not dp.
     */
    private fun bodyTextView(text: String): FontTextView {
        val textView = FontTextView(context)
        textView.text = text
        textView.gravity = Gravity.CENTER
        textView.setPadding(5, 5, 5, 5)
        return textView
    }

    private fun headerTextView(text: String): FontTextView {
        val textView = FontTextView(context)
        textView.text = text
        textView.gravity = Gravity.CENTER
        textView.setPadding(5, 5, 5, 5)
        return textView
    }

    /**
     * Evens out the two header rows: the shorter row (B on a tie) is stretched to the taller row's
     * natural height so the header lines up across the A/B split.
     */
    private fun resizeHeaderHeight() {
        // Get the header row of table A and table B
        val rowOfTableA = tableA!!.getChildAt(0) as? TableRow ?: return //  tableA row index is 0 for header
        val rowOfTableB = tableB!!.getChildAt(0) as? TableRow ?: return //  tableB row index is 0 for header

        val heightOfTableARow = viewHeight(rowOfTableA)
        val heightOfTableBRow = viewHeight(rowOfTableB)

        // compare tableA header height with tableB header height
        matchLayoutHeight(
            if (heightOfTableARow >= heightOfTableBRow) rowOfTableB else rowOfTableA,
            if (heightOfTableARow > heightOfTableBRow) heightOfTableARow else heightOfTableBRow)
    }

    /**
     * Widths count the characters of the parsed span, not the raw text, so markup stripped by
     * getSpan does not widen a column. A throwaway FontTextView is passed because getSpan needs a
     * view.
     */
    private fun computeMaxLengthForColumn() {

        //sticky header layout should give max width for cell
        for (index in headers.indices) {
            // Header lengths seed the maxima; body cells can only raise them.
            maxLengthForColumn[index] = maxLengthForColumn[index].coerceAtLeast(getSpan(FontTextView(context),headers[index]).length)
        }

        //sticky body layout should give max width for cell
        for (indexBodyList in bodyList.indices) {
            for (indexRow in bodyList[indexBodyList].indices) {
                maxLengthForColumn[indexRow] = maxLengthForColumn[indexRow].coerceAtLeast(getSpan(FontTextView(context),bodyList[indexBodyList][indexRow]).length)
            }
        }
    }

    /**
     * Applies the same evening-out as resizeHeaderHeight, row by row, to C and D.
     */
    private fun resizeBodyTableRowHeight() {
        // loop for tableC and tableD row count
        for (index in 0 until tableC!!.childCount) {
            // Get the rows of table C and table D
            val rowOfTableC = tableC!!.getChildAt(index) as TableRow // index is the row number of tableC and tableD
            val rowOfTableD = tableD!!.getChildAt(index) as TableRow

            val heightOfTableCRow = viewHeight(rowOfTableC)
            val heightOfTableDRow = viewHeight(rowOfTableD)

            // compare tableC row height with tableD row height for index row
            matchLayoutHeight(
                if (heightOfTableCRow >= heightOfTableDRow) rowOfTableD else rowOfTableC,
                if (heightOfTableCRow > heightOfTableDRow) heightOfTableCRow else heightOfTableDRow
            )
        }
    }

    /**
     * All cells of a row built by getRow share one TableRow.LayoutParams, so setting height on one
     * cell sets it for every cell, and the loop stops at the first cell that isn't the tallest.
     * The height is reduced by the top and bottom margins so cell plus margins equals the target.
     */
    private fun matchLayoutHeight(tableRow: TableRow, height: Int) {
        val cellCount = tableRow.childCount
        val virtualCellCount = tableRow.childCount

        if (virtualCellCount == 1) {
            val tableRow_layoutParams = tableRow.getChildAt(0).layoutParams as TableRow.LayoutParams
            commonHeight = height.minus( tableRow_layoutParams.bottomMargin.plus(tableRow_layoutParams.topMargin))
            tableRow_layoutParams.height = commonHeight
        }
        else {
            for (index in 0..cellCount.minus(1)) {
                val tableRow_layoutParams = tableRow.getChildAt(index).layoutParams as TableRow.LayoutParams
                if (!isTheHighestLayout(tableRow, index)) {
                    tableRow_layoutParams.height = height.minus(tableRow_layoutParams.bottomMargin.plus(tableRow_layoutParams.topMargin))
                    break
                }
            }
        }

    }

    /**
     * True when the cell at layoutPosition has the greatest natural height. The strict comparison
     * makes the first of equally tall cells win, and a row whose heights are all 0 returns false
     * for every position.
     */
    private fun isTheHighestLayout(tableRow: TableRow, layoutPosition: Int): Boolean {

        var maxHeight = 0
        var maxHeightIndex = -1

        for (index in 0 until tableRow.childCount) {
            val height = viewHeight(tableRow.getChildAt(index))
            if (maxHeight < height) {
                maxHeight = height
                maxHeightIndex = index
            }
        }

        return maxHeightIndex == layoutPosition
    }


    /**
     * Natural height with no size constraint, so it can be read before layout and does not depend
     * on the parent's size.
     */
    private fun viewHeight(view: View): Int {
        view.measure(
            MeasureSpec.UNSPECIFIED,
            MeasureSpec.UNSPECIFIED
        ) //setting width and height as UNSPECIFIED
        return view.measuredHeight
    }

    /**
     * Message context copied in by createTable and read by getSpan when parsing cell text.
     */
    private var isParseHtml = false
    private var revision = 0
    private lateinit var cliqUser: CliqUser
    private var mentionColor = 0
    private var textColor = 0
    private var linkColor = 0
    private lateinit var meta: Hashtable<*, *>
    private lateinit var chid : String
    private lateinit var msguid : String
    private lateinit var existing_stime:String
    private var msgtime : Any? = null
    private var istemp:Boolean = false
    /**
     * Column offset that getRow adds to its local index; nonzero only while componentBTableRow or
     * taleRowForTableD is building a row.
     */
    private var firstColumnIndex = 0

    /**
     * Builds one styled row. Each cell gets a width from its column's max length, a background
     * with any requested outer-corner rounding, parsed text, a single line, 15sp text and
     * 100dp–200dp width limits.
     */
    private fun getRow(
        items: List<String>,
        isheader: Boolean,
        roundedCorners:Int=0
    ): TableRow {

        // parameter for tableRow
        val tableRow_layoutParams = TableLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )

        // parameter for textView in tableRow
        val textView_layoutParams = TableRow.LayoutParams(
                TableRow.LayoutParams.WRAP_CONTENT,
                TableRow.LayoutParams.MATCH_PARENT
        )

        val row = TableRow(viewContext)
        row.layoutParams = tableRow_layoutParams

        for (index in items.indices) {
            val item = items[index]

            val cell = FontTextView(context)

            // Width is the character count times 9sp; minimumWidth and maxWidth, set further down,
            // then clamp it.
            cell.width =
              (calculateTextViewWidth(maxLengthForColumn[firstColumnIndex + index] , 9F)).toInt()

            cell.layoutParams = textView_layoutParams

            cell.setPadding(ViewUtil.dpToPx(8), ViewUtil.dpToPx(8), ViewUtil.dpToPx(8), ViewUtil.dpToPx(8))

            var tableCellBackGround=0

            if(isheader)
            {
                cell.maxLines=1
                tableCellBackGround=ViewUtil.getAttributeColor(context,R.attr.cliq_chat_formattedmsg_header_bg)
            }
            else
            {
                tableCellBackGround=ViewUtil.getAttributeColor(context,R.attr.cliq_chat_formattedmsg_text_bg)
            }
            // index and lastIndex are positions within this row part, so corners round only on its
            // first and last cells.
            cell.background= getTextBackgroundRoundedEdge(roundedCorners,index,items.lastIndex,tableCellBackGround,context)

            cell.text=getSpan(cell, item)

            // A textColor of 0 skips this step.
            if (textColor!=0)
            {
                cell.setTextColor(textColor)
                cell.setLinkTextColor(linkColor)
            }

            cell.maxLines=1
            cell.movementMethod = CustomLinkMovementMethod.instance // makes the links in the text clickable
            cell.isFocusable = false
            cell.isClickable = false
            cell.isLongClickable = false

            // Body text uses alpha 179 of 255, about 70% of the header text colour's opacity.
            if (isheader)
                cell.setTextColor(ViewUtil.getAttributeColor(context,R.attr.cliq_chat_formattedmsg_text))
            else
                cell.setTextColor(ColorUtils.setAlphaComponent(ViewUtil.getAttributeColor(context,R.attr.cliq_chat_formattedmsg_text),179))
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP,15F)
            cell.minimumWidth=ViewUtil.dpToPx(100)
            cell.maxWidth=ViewUtil.dpToPx(200)
            row.addView(cell)
        }
        return row
    }


    /**
     * For example, if 9sp comes to 18px, a 12-character column gives 216px before the min/max
     * clamp.
     */
    private fun calculateTextViewWidth(textLength: Int, textSizeSp: Float): Float {
        val pxSize = ViewUtil.spToPx(textSizeSp)
        val textWidth = textLength.times(pxSize)
        return  textWidth.toFloat()
    }

    /**
     * Parse pipeline for one cell: turn line breaks into <br /> tags (HTML mode) or apply line
     * markdown, rewrite quick-button markdown, and parse mentions/HTML into a Spannable. Then,
     * only with an Activity context, quick buttons become spans. Finally it adds smiley spans,
     * replaces quote spans and formats URLs with linkColor.
     */
    private fun getSpan(textview: FontTextView, text:String):Spannable
    {
        var updatedText: String? = ZCUtil.getString(text)
        // In HTML mode, newlines and adjacent blockquote boundaries become <br />, and each <hr>
        // becomes a line break followed by a fixed run of characters.
        if (isParseHtml) {
            updatedText = updatedText
                ?.replace("\n", "<br />")
                ?.replace("</blockquote><blockquote>", "<br />")
                ?.replace(
                    "<hr>",
                    "<br />\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500"
                )
        } else {
            updatedText = MarkDownUtil.applyLineMarkDown(updatedText)
        }
        // A revision of 1 or higher passes true to the quick-button rewrite.
        updatedText = QuickButtonParser.reformatQuickbuttonMarkDown(
            revision>=1,
            updatedText
        )
        var spanClickableString: Spannable = MentionsParser.parseHtmlData(
            cliqUser, context, true, updatedText, null, false,
            true, mentionColor, false,meta,chid,isParseHtml
        )!!

        // Quick-button parsing needs an Activity, so with any other context those markers stay as
        // parsed so far.
        if (context is Activity) {

            spanClickableString = QuickButtonParser.parseQuickButton(
                cliqUser,  revision, textview, ViewUtil.getBackgroundHeight(textview), context as Activity,
                spanClickableString,meta,chid,msguid,ZCUtil.getString(msgtime),istemp,textColor,existing_stime
            )
        }

        val appAccountId = ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.appAccountId
        // An absent app account id is passed as an empty string.
        spanClickableString=SpanUtil.replaceQuoteSpans(SmileyParser.getInstance().addMessageSmileySpans(textview, spanClickableString, appAccountId ?: "") as Spanned)
        spanClickableString=ChatMessageAdapterUtil.formatUrlString(cliqUser, context, getAppColor(cliqUser), spanClickableString,linkColor)!!
        return spanClickableString

    }
    companion object{

        /**
         * Builds a cell background: a filled rectangle with a 0.5dp separator stroke. An outer
         * corner is rounded only when the cell is first (left corners) or last (right corners) and
         * the matching flag is set. cornerRadii holds x,y pairs in the order top-left, top-right,
         * bottom-right, bottom-left, so bottom-left uses slots 6 and 7. For example, flags 6 with
         * lastIndex 2 round cell 0 top-left, cell 2 top-right and cell 1 not at all.
         */
        @JvmStatic
        fun getTextBackgroundRoundedEdge(roundedCorners: Int, position: Int, lastIndex: Int, bgColor:Int, context: Context): Drawable {

            // Radius in pixels, as GradientDrawable takes it.
            val roundedRadius=16f
             val cornerRadii= floatArrayOf(0f,0f,0f,0f,0f,0f,0f,0f)

            if (position==0 && (CellCornerRadiiSide.TOP_LEFT.type and roundedCorners)!=0)
            {
                cornerRadii[0] = roundedRadius
                cornerRadii[1] = roundedRadius
            }
            if (position==lastIndex && (CellCornerRadiiSide.TOP_RIGHT.type and roundedCorners)!=0)
            {
                cornerRadii[2] = roundedRadius
                cornerRadii[3] = roundedRadius
            }
            if (position==0 && (CellCornerRadiiSide.BOTTOM_LEFT.type and roundedCorners)!=0)
            {
                cornerRadii[6] = roundedRadius
                cornerRadii[7] = roundedRadius
            }
            if (position==lastIndex && (CellCornerRadiiSide.BOTTOM_RIGHT.type and roundedCorners)!=0)
            {
                cornerRadii[4] = roundedRadius
                cornerRadii[5] = roundedRadius
            }


            val gradientDrawable=GradientDrawable()
            gradientDrawable.shape=GradientDrawable.RECTANGLE
            gradientDrawable.setColor(bgColor)
            gradientDrawable.setStroke(ViewUtil.dpToPx(0.5f), ViewUtil.getAttributeColor(context,R.attr.cliq_surface_SeparatorGrey))
            gradientDrawable.cornerRadii=cornerRadii

            return gradientDrawable
        }
    }
}
