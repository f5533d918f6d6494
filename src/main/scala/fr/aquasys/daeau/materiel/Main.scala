package fr.aquasys.daeau.materiel

import com.google.inject.{AbstractModule, Guice, Injector}
import com.rabbitmq.client.AMQP.BasicProperties
import com.rabbitmq.client.{Connection, ConnectionFactory, DefaultConsumer, Envelope}
import controllers.central.CentralController
import controllers.events.MaterielEventsController
import controllers.powerSupply.PowerSupplyController
import controllers.sensor.SensorController
import controllers.sim.SimController
import controllers.subscription.{SubscriptionAssignmentController, SubscriptionSituationController}
import controllers.telecom.TelecomController
import fr.aquasys.rabbitmq.util.LogUtil
import play.api.db.{Database, Databases}
import play.api.libs.json.{JsValue, Json}

import scala.io.Source
import scala.util.Try

/**
 * The start: one injector on PostgreSQL, the schema, and every controller handler served as RPC on
 * the RabbitMQ queue <controller package>.<method>.
 */
object Main {
  private def setting(name: String, default: String): String = sys.env.getOrElse(name, default)

  val controllers: Seq[Class[_]] = Seq(classOf[CentralController], classOf[SensorController],
    classOf[PowerSupplyController], classOf[TelecomController], classOf[SimController], classOf[MaterielEventsController],
    classOf[SubscriptionSituationController], classOf[SubscriptionAssignmentController])

  def injector(): Injector = {
    val database = Databases("org.postgresql.Driver", setting("DB_URL", "jdbc:postgresql://localhost:5432/materiel"),
      config = Map("username" -> setting("DB_USER", "materiel"), "password" -> setting("DB_PASSWORD", "materiel")))
    val schema = Source.fromInputStream(getClass.getResourceAsStream("/schema.sql"), "UTF-8").mkString
    database.withConnection(_.createStatement.execute(schema))
    Guice.createInjector(new AbstractModule {
      override def configure(): Unit = bind(classOf[Database]).toInstance(database)
    })
  }

  /**
   * Serves every handler: the reply goes to the message's reply_to with its correlation_id.
   */
  def start(injector: Injector): Connection = {
    val factory = new ConnectionFactory
    factory.setUri(setting("AMQP_URI", "amqp://guest:guest@localhost:5672"))
    val connection = factory.newConnection()
    val logUtil = injector.getInstance(classOf[LogUtil])
    for (controllerClass <- controllers; controller = injector.getInstance(controllerClass);
         method <- controllerClass.getMethods if method.getParameterTypes.toSeq == Seq(classOf[JsValue])) {
      val queue = controllerClass.getPackage.getName.split('.').last + "." + method.getName
      val channel = connection.createChannel()
      channel.queueDeclare(queue, false, false, false, null)
      channel.basicConsume(queue, true, new DefaultConsumer(channel) {
        override def handleDelivery(tag: String, envelope: Envelope, properties: BasicProperties, body: Array[Byte]): Unit = {
          val reply = Try(method.invoke(controller, Json.parse(body)).toString).recover { case e =>
            logUtil.error(s"Error on $queue : $e")
            Json.obj("error" -> 500).toString
          }.get
          channel.basicPublish("", properties.getReplyTo,
            new BasicProperties.Builder().correlationId(properties.getCorrelationId).build(), reply.getBytes("UTF-8"))
        }
      })
      logUtil.info(s"Serving $queue")
    }
    connection
  }

  def main(args: Array[String]): Unit = start(injector())
}
